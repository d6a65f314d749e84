/*
 * A pietschy Wizard subclass that runs on an OptionWizardModel and shows itself in a dialog titled
 * from Messages. Its preferred size is kept at least 480 by 320 pixels. showDialog opens the
 * dialog modally by delegating to showDialogModal. It overrides createButtonBar so that, once the
 * superclass has built the bar, keystrokes bound to a single CloseAction are added to it.
 */
package com.bravirel.spell.ui.dialogs.popup.options.wizard;

import com.bravirel.swing.Flags;
import com.bravirel.spell.ui.Messages;
import com.bravirel.utils.FeatureFlags;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.KeyStroke;

import org.pietschy.wizard.ButtonBar;
import org.pietschy.wizard.Wizard;

public class OptionWizard extends Wizard {
   public OptionWizard(OptionWizardModel model) {
      super(model);
      this.setDefaultExitMode(2);
   }

   public OptionWizardModel getModel2() {
      // Casts getModel to OptionWizardModel, the type the constructor takes.
      return (OptionWizardModel)this.getModel();
   }

   public Dimension getPreferredSize() {
      // Only grows the superclass size: a 300 by 500 preference becomes 480 by 500.
      Dimension preferredSize = super.getPreferredSize();
      preferredSize.width = Math.max(480, preferredSize.width);
      preferredSize.height = Math.max(320, preferredSize.height);
      return preferredSize;
   }

   public void showDialog(Component owner) {
      this.showDialogModal(owner, true);
   }

   public void showDialogModal(Component owner, boolean modal) {
      Messages messages = Messages.getInstance();
      // The dialog title is looked up in Messages with the first entry of strings.
      this.showInDialog(messages.getString(strings[0]), owner, modal);
   }

   protected ButtonBar createButtonBar() {
      ButtonBar buttonBar = super.createButtonBar();
      CloseAction closeAction = new CloseAction(this);
      boolean isMac = FeatureFlags.isMacOS();
      int keyCode = isMac ? 1 : 0;
      // Cmd+W (macOS only) and Escape are bound to the same action
      if (!OptionWizardModel.controlFlag) {
         if (isMac) {
            KeyStroke macKey = KeyStroke.getKeyStroke(87, 4);
            // Both bindings share one CloseAction, and each uses strings[1] joined with the
            // keystroke's text as its key, so the two strokes get different keys.
            Flags.bindKey(buttonBar, macKey, strings[1] + macKey, closeAction);
         }

         keyCode = 27;
      }

      KeyStroke key = KeyStroke.getKeyStroke(keyCode, 0);
      Flags.bindKey(buttonBar, key, strings[1] + key, closeAction);
      return buttonBar;
   }

   private static final String[] strings = {decode(""), decode("")};

   // Decodes an obfuscated string literal.
   private static String decode(String encoded) {
      // Each char is XORed with one of five keys picked by its index modulo 5, and the result is
      // interned.
      char[] chars = encoded.toCharArray();
      int index = 0;
      while (index < chars.length) {
         int key;
         switch (index % 5) {
            case 0:
               key = 110;
               break;
            case 1:
               key = 88;
               break;
            case 2:
               key = 78;
               break;
            case 3:
               key = 24;
               break;
            default:
               key = 32;
         }

         chars[index] = (char)(chars[index] ^ key);
         index++;
      }

      return (new String(chars)).intern();
   }
}
