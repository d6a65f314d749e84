/*
 * Two-way link between a JComboBox and one key of a BindingContext. updateControl pushes the
 * context value into the combo box. The ComboSelectionListener, added on install and removed on
 * uninstall, writes user selections back to the context. The updating flag marks a push in
 * progress so that the listener can skip the action event that setSelectedItem fires.
 */
package com.bravirel.ui.link;

import com.bravirel.spell.ui.BaseBinding;
import com.bravirel.spell.ui.BindingContext;

import javax.swing.JComboBox;

public class ComboBoxBinding extends BaseBinding {
   protected final Object value;
   private ComboSelectionListener listener = new ComboSelectionListener(this, (PlaceholderTwo)null);
   private boolean updating;

   public ComboBoxBinding(BindingContext context, JComboBox comboBox, Object value) {
      super(context, comboBox);
      this.value = value;
   }

   public JComboBox getComboBox() {
      return (JComboBox)component;
   }

   /**
    * @return null
    */
   protected Object defaultValue() {
      // Subclasses may override this to choose the item shown when the context holds null for the
      // key.
      return null;
   }

   /**
    * install process.
    */
   protected void install() {
      super.install();
      this.getComboBox().addActionListener(this.listener);
   }

   /**
    * uninstall process.
    */
   protected void uninstall() {
      super.uninstall();
      this.getComboBox().removeActionListener(this.listener);
   }

   /**
    * Puts the value into the control. 
    */
   protected void updateControl() {
      // Set before setSelectedItem so the action event it fires is not written straight back into
      // the context.
      this.updating = true;
      Object selected = this.context.getValue(this.value);
      if (!ToolbarButton.hoverFlag) {
         if (selected == null) {
            selected = this.defaultValue();
         }

         this.getComboBox().setSelectedItem(selected);
         this.updating = false;
      }

   }

   /**
    * These static accessors give ComboSelectionListener the binding's private state; contextOf and
    * focusContextOf both return the same context.
    */
   static boolean isUpdating(ComboBoxBinding binding) {
      return binding.updating;
   }

   static BindingContext contextOf(ComboBoxBinding binding) {
      return binding.context;
   }

   static BindingContext focusContextOf(ComboBoxBinding binding) {
      return binding.context;
   }
}
