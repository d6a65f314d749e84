/*
 * Writes the combo box's selection into the binding context under the binding's value key, then
 * gives focus to that context. When hoverFlag is clear, events that arrive while the binding is
 * itself updating the combo are dropped, so a push from the context does not loop back.
 */
package com.bravirel.ui.link;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectionListener implements ActionListener {
   private final ComboBoxBinding comboBinding;

   private ComboSelectionListener(ComboBoxBinding comboBinding) {
      this.comboBinding = comboBinding;
   }

   /**
    * Invoked when an action occurs.
    */
   public void actionPerformed(ActionEvent event) {
      Object selected = this.comboBinding;
      if (!ToolbarButton.hoverFlag) {
         if (ComboBoxBinding.isUpdating(this.comboBinding)) {
            return;
         }

         selected = this.comboBinding.getComboBox().getSelectedItem();
      }

      ComboBoxBinding.contextOf(this.comboBinding).setValue(this.comboBinding.value, selected);
      ComboBoxBinding.focusContextOf(this.comboBinding).grabFocus();
   }

   // The marker argument is unused.
   ComboSelectionListener(ComboBoxBinding comboBinding, PlaceholderTwo placeholder) {
      this(comboBinding);
   }
}
