/*
 * Wraps an IconSource in a square icon whose side is the source's larger dimension and paints the
 * source offset so that it sits centered; color changes go straight to the source.
 */
package com.bravirel.popup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

import com.bravirel.swing.IconSource;

/**
 * Square icon that paints its source centered inside.
 */
public class CenteredIcon implements Icon {
   private final IconSource source;
   private final int size;
   private final int offsetX;
   private final int offsetY;

   public CenteredIcon(IconSource source) {
      this.source = source;
      this.size = Math.max(source.getIconWidth(), source.getIconHeight());
      // Offsets are computed once in the constructor: a 16×10 source gives size 16, offsetX 0 and
      // offsetY 3. Size changes made later in the source are not picked up.
      this.offsetX = (this.size - source.getIconWidth()) / 2;
      this.offsetY = (this.size - source.getIconHeight()) / 2;
   }

   public int getIconWidth() {
      return this.size;
   }

   public int getIconHeight() {
      return this.size;
   }

   public void setColor(Color color) {
      this.source.setColor(color);
   }

   public void paintIcon(Component c, Graphics g, int x, int y) {
      this.source.paintIcon(c, g, x + this.offsetX, y + this.offsetY);
   }
}
