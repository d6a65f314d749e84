/*
 * Copies changes of a ToolbarButton's property model into its binding context. On each event it
 * stores the model's current value under the button's value key; the event's own old and new
 * values are not used.
 */
package com.bravirel.ui.link;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class BindingListener implements PropertyChangeListener {
   private final ToolbarButton toolbarButton;

   private BindingListener(ToolbarButton toolbarButton) {
      this.toolbarButton = toolbarButton;
   }

   public void propertyChange(PropertyChangeEvent event) {
      ToolbarButton.contextOf(this.toolbarButton).setValue(ToolbarButton.valueOf(this.toolbarButton), ToolbarButton.propertyModelOf(this.toolbarButton).getValue());
   }

   // The marker argument is unused.
   BindingListener(ToolbarButton toolbarButton, Placeholder placeholder) {
      this(toolbarButton);
   }
}
