/*
 * Handles presses on a ToolbarButton. When hoverFlag is clear, only a left press on an enabled
 * button goes on. It then focuses the context, loads the current colour into the property model
 * and shows the model's popup under the button.
 */
package com.bravirel.ui.link;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

class MenuPopupListener extends MouseAdapter {
   private final ToolbarButton toolbarButton;

   private MenuPopupListener(ToolbarButton toolbarButton) {
      this.toolbarButton = toolbarButton;
   }

   public void mousePressed(MouseEvent event) {
      boolean enabled = ToolbarButton.buttonOf(this.toolbarButton).isEnabled();
      if (!ToolbarButton.hoverFlag) {
         if (!enabled) {
            return;
         }

         enabled = SwingUtilities.isLeftMouseButton(event);
      }

      if (enabled) {
         ToolbarButton.contextOf(this.toolbarButton).grabFocus();
         // The model is primed with the resolved colour so the popup starts from the value now in
         // the context.
         ToolbarButton.propertyModelOf(this.toolbarButton).setValue(ToolbarButton.colorOf(this.toolbarButton));
         JPopupMenu popupMenu = ToolbarButton.propertyModelOf(this.toolbarButton).getPopupMenu();
         // x centres the popup on the button: a 100-wide button and a 60-wide popup give x = 20,
         // and y equal to the button height puts it just below.
         popupMenu.show(ToolbarButton.buttonOf(this.toolbarButton), (ToolbarButton.buttonOf(this.toolbarButton).getWidth() - popupMenu.getPreferredSize().width) / 2, ToolbarButton.buttonOf(this.toolbarButton).getHeight());
         // Setting the selected path makes the popup the active menu in MenuSelectionManager.
         MenuSelectionManager.defaultManager().setSelectedPath(new MenuElement[]{popupMenu});
      }

   }

   // The marker argument is unused.
   MenuPopupListener(ToolbarButton toolbarButton, Placeholder placeholder) {
      this(toolbarButton);
   }
}
