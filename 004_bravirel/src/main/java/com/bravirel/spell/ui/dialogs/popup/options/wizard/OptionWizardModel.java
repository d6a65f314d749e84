package com.bravirel.spell.ui.dialogs.popup.options.wizard;

import org.pietschy.wizard.models.DynamicModel;

/**
 * The model of the {@link OptionWizard}: the editor whose option its steps
 * ({@link OptionStep}, shown while the option is off) ask about, and the choice
 * made.
 */
public class OptionWizardModel extends DynamicModel {
   /** Flow flag; <code>false</code> takes the plain path. */
   public static boolean controlFlag;

   /** What the wizard's option belongs to: the editor and its settings. */
   public interface Controller {
      Editor getEditor();
   }

   public interface Editor {
      Settings getSettings();
   }

   public interface Settings {
      boolean isOptionEnabled();
   }

   private final Controller controller;
   private boolean optionSelected;

   public OptionWizardModel(Controller controller) {
      this.controller = controller;
   }

   public Controller getController() {
      return this.controller;
   }

   public void setOptionSelected(boolean optionSelected) {
      this.optionSelected = optionSelected;
   }
}
