/*
 * Handles presses on a TooltipButton. When hoverFlag is clear, a left press on an enabled button
 * focuses the context and opens the ChoiceOwner popup centred on the button. The popup opens below
 * the button, or above it when it would run off the screen, and is then made the selected menu
 * path.
 */
package com.bravirel.ui.link;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

class PopupOpenListener extends MouseAdapter {
   private final TooltipButton tooltipButton;

   private PopupOpenListener(TooltipButton tooltipButton) {
      this.tooltipButton = tooltipButton;
   }

   public void mousePressed(MouseEvent event) {
      boolean flag = ToolbarButton.hoverFlag;
      boolean enabled = TooltipButton.buttonOf(this.tooltipButton).isEnabled();
      if (!flag) {
         if (!enabled) {
            return;
         }

         enabled = SwingUtilities.isLeftMouseButton(event);
      }

      if (enabled) {
         TooltipButton.contextOf(this.tooltipButton).grabFocus();
         JPopupMenu popupMenu = TooltipButton.tooltipOf(this.tooltipButton).getPopupMenu();
         Dimension preferredSize = popupMenu.getPreferredSize();
         int height = TooltipButton.buttonOf(this.tooltipButton).getHeight();
         int x = (TooltipButton.buttonOf(this.tooltipButton).getWidth() - preferredSize.width) / 2;
         int y = height;
         // Screen height comes from the display mode of the device showing the button; if there is
         // no display mode, the flip test is skipped and the popup opens below.
         DisplayMode displayMode = TooltipButton.buttonOf(this.tooltipButton).getGraphicsConfiguration().getDevice().getDisplayMode();
         if (!flag) {
            if (displayMode != null) {
               int screenHeight = displayMode.getHeight();
               if (flag) {
                  return;
               }

               // open above the button when the popup would run past the bottom of the screen
               if (TooltipButton.buttonOf(this.tooltipButton).getLocationOnScreen().y + height + preferredSize.height > screenHeight) {
                  // For example, a button at screen y 700 and 20 high with a 100-high popup on a
                  // 768-high screen gives 820 > 768, so y becomes -100 and the popup's bottom
                  // meets the button's top.
                  y = -preferredSize.height;
               }
            }

            popupMenu.show(TooltipButton.buttonOf(this.tooltipButton), x, y);
            MenuSelectionManager.defaultManager().setSelectedPath(new MenuElement[]{popupMenu});
         }
      }

   }

   // The marker argument is unused.
   PopupOpenListener(TooltipButton tooltipButton, PlaceholderThree placeholder) {
      this(tooltipButton);
   }
}
