/*
 * A single wizard page holding one check box, tied to an OptionWizardModel. The wizard library
 * calls init to hand over the model, prepare before the page shows, which marks it complete at
 * once so it never holds the user back, and applyState on leaving, which copies the box's state
 * into the model through setOptionSelected. As a Condition, evaluate decides whether the page
 * takes part by reading isOptionEnabled from the editor settings reached through the model's
 * controller. It inverts that answer unless OptionWizardModel.controlFlag is set. init must run
 * before applyState, which uses the stored model.
 */
package com.bravirel.spell.ui.dialogs.popup.options.wizard;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;

import org.pietschy.wizard.InvalidStateException;
import org.pietschy.wizard.PanelWizardStep;
import org.pietschy.wizard.WizardModel;
import org.pietschy.wizard.models.Condition;

import com.bravirel.spell.ui.Messages;

public class OptionStep extends PanelWizardStep implements Condition {
   protected OptionWizardModel model;
   protected JCheckBox checkBox;

   public OptionStep() {
      Messages messages = Messages.getInstance();
      // Name and summary come from Messages keyed by entries of strings, configureButton sets up
      // the check box from another entry, and the first entry is the BorderLayout constraint
      // passed to add.
      this.setName(messages.getString(strings[2]));
      this.setSummary(messages.getString(strings[1]));
      this.checkBox = new JCheckBox();
      messages.configureButton(this.checkBox, strings[3]);
      this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      this.setLayout(new BorderLayout());
      this.add(this.checkBox, strings[0]);
   }

   public void init(WizardModel wizardModel) {
      // The cast throws ClassCastException if the wizard runs on any other model type.
      this.model = (OptionWizardModel)wizardModel;
   }

   public void prepare() {
      this.setComplete(true);
   }

   public void applyState() throws InvalidStateException {
      this.model.setOptionSelected(this.checkBox.isSelected());
   }

   public boolean evaluate(WizardModel wizardModel) {
      boolean enabled = ((OptionWizardModel)wizardModel).getController().getEditor().getSettings().isOptionEnabled();
      // For example, with controlFlag false and the option enabled in settings, the page is left
      // out.
      return OptionWizardModel.controlFlag ? enabled : !enabled;
   }

   private static final String[] strings = {decode(""), decode(""), decode(""), decode("")};

   // Decodes an obfuscated string literal.
   private static String decode(String encoded) {
      // Each char is XORed with one of five keys chosen by its index modulo 5, so the key cycle
      // repeats every five chars; the result is interned so equal results share one instance.
      char[] chars = encoded.toCharArray();
      int index = 0;
      while (index < chars.length) {
         int key;
         switch (index % 5) {
            case 0:
               key = 3;
               break;
            case 1:
               key = 25;
               break;
            case 2:
               key = 79;
               break;
            case 3:
               key = 55;
               break;
            default:
               key = 127;
         }

         chars[index] = (char)(chars[index] ^ key);
         index++;
      }

      return (new String(chars)).intern();
   }
}
