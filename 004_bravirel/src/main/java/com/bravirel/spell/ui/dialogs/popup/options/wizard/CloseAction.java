package com.bravirel.spell.ui.dialogs.popup.options.wizard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes the option wizard (Escape, and Cmd+W on Mac OS).
 */
class CloseAction extends AbstractAction {
   private final OptionWizard wizard;

   CloseAction(OptionWizard wizard) {
      this.wizard = wizard;
   }

   public void actionPerformed(ActionEvent e) {
      this.wizard.close();
   }
}
