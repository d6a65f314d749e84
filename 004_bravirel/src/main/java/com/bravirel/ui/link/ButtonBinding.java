/*
 * Binds a ToolbarButton's button to its context. install and uninstall add and remove the button's
 * one MenuPopupListener after the base class work. A context update only repaints the button,
 * because BadgeIcon reads the colour from the context while painting.
 */
package com.bravirel.ui.link;

import com.bravirel.spell.ui.BaseBinding;
import com.bravirel.spell.ui.BindingContext;

import javax.swing.AbstractButton;

class ButtonBinding extends BaseBinding {
   private final ToolbarButton toolbarButton;

   ButtonBinding(ToolbarButton toolbarButton, BindingContext context, AbstractButton button) {
      super(context, button);
      this.toolbarButton = toolbarButton;
   }

   protected void install() {
      super.install();
      ToolbarButton.buttonOf(this.toolbarButton).addMouseListener(ToolbarButton.listenerOf(this.toolbarButton));
   }

   protected void uninstall() {
      super.uninstall();
      ToolbarButton.buttonOf(this.toolbarButton).removeMouseListener(ToolbarButton.listenerOf(this.toolbarButton));
   }

   protected void updateControl() {
      ToolbarButton.buttonOf(this.toolbarButton).repaint();
   }
}
