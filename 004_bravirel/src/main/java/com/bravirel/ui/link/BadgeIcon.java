/*
 * Wraps another Icon and paints a small colour square over its bottom-right corner, the colour
 * resolved from the owning ToolbarButton's bound value. Width and height are those of the wrapped
 * icon, so the badge adds nothing to the button's size, and the colour is read again on every
 * paint.
 */
package com.bravirel.ui.link;

import com.bravirel.spell.ui.ComponentUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class BadgeIcon implements Icon {
   Icon icon;
   int padding;
   private final ToolbarButton toolbarButton;

   BadgeIcon(ToolbarButton toolbarButton, Icon icon) {
      this.toolbarButton = toolbarButton;
      // padding is the badge's side in pixels: with 5, a 16 by 16 icon painted at (0,0) gets a
      // badge whose corner sits at (11,11).
      this.padding = 5;
      this.icon = icon;
   }

   public int getIconWidth() {
      return this.icon.getIconWidth();
   }

   public int getIconHeight() {
      return this.icon.getIconHeight();
   }

   public void paintIcon(Component component, Graphics graphics, int x, int y) {
      boolean flag = ToolbarButton.hoverFlag;
      this.icon.paintIcon(component, graphics, x, y);
      // the colour badge sits in the bottom-right corner of the icon
      x += this.getIconWidth() - this.padding;
      y += this.getIconHeight() - this.padding;
      // Translating makes the badge coordinates relative to its corner; the reverse translate
      // restores the Graphics for the caller.
      graphics.translate(x, y);
      Color color = ToolbarButton.colorOf(this.toolbarButton);
      graphics.setColor(color.darker());
      // A darker outline comes first, then a fill inset by one pixel inside it, so for padding 5 a
      // 3 by 3 square sits inside a 5 by 5 frame.
      graphics.drawRect(0, 0, this.padding - 1, this.padding - 1);
      graphics.setColor(color);
      graphics.fillRect(1, 1, this.padding - 2, this.padding - 2);
      graphics.translate(-x, -y);
      if (ComponentUtil.counter != 0) {
         ToolbarButton.hoverFlag = !flag;
      }

   }
}
