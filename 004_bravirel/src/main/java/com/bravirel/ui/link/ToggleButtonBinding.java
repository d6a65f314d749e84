/*
 * Two-way link between an AbstractButton's selected state and a boolean value of a BindingContext.
 * updateControl reads getBooleanValue and passes it to setSelected. A ToggleActionListener built
 * with this binding is added to the button on install and removed on uninstall.
 */
package com.bravirel.ui.link;

import com.bravirel.spell.ui.BaseBinding;
import com.bravirel.spell.ui.BindingContext;

import javax.swing.AbstractButton;

/**
 * Keeps a toggle button synchronized with a boolean value.
 */
public class ToggleButtonBinding extends BaseBinding {
   protected final Object value;
   /**
    * Created once per binding so the same instance is both added and removed.
    */
   private ToggleActionListener listener = new ToggleActionListener(this, null);

   public ToggleButtonBinding(BindingContext context, AbstractButton toggleButton, Object value) {
      super(context, toggleButton);
      this.value = value;
   }

   public AbstractButton getToggleButton() {
      return (AbstractButton)component;
   }

   /**
    * install process.
    */
   protected void install() {
      super.install();
      this.getToggleButton().addActionListener(this.listener);
   }

   /**
    * uninstall process.
    */
   protected void uninstall() {
      super.uninstall();
      this.getToggleButton().removeActionListener(this.listener);
   }

   /**
    * Puts the value into the control. 
    */
   protected void updateControl() {
      // setSelected fires item and change events, not an action event, so this update does not
      // reach the action listener and needs no guard flag.
      boolean selected = this.context.getBooleanValue(this.value);
      this.getToggleButton().setSelected(selected);
   }

   /**
    * contextOf and focusContextOf both return the binding's single context.
    */
   static BindingContext contextOf(ToggleButtonBinding binding) {
      return binding.context;
   }

   static BindingContext focusContextOf(ToggleButtonBinding binding) {
      return binding.context;
   }
}
