/*
 * Paints a colour swatch icon twice as wide as it is tall: a one-pixel outline in the component's
 * foreground colour around an interior filled with fill. For size 10 the icon is 20 by 10, the
 * outline spans pixels 0 to 19 by 0 to 9, and the fill covers 1 to 18 by 1 to 8.
 */
package com.bravirel.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class ColorIcon implements Icon
{
    Color fill;
    int size;
    
    private ColorIcon() {
    }
    
    @Override
    public int getIconWidth() {
        return this.size * 2;
    }
    
    @Override
    public int getIconHeight() {
        return this.size;
    }
    
    @Override
    public void paintIcon(final Component component, final Graphics graphics, final int n, final int n2) {
        final int iconWidth = this.getIconWidth();
        final int iconHeight = this.getIconHeight();
        // Moves the origin to the icon's position so drawing uses local coordinates, and moves it
        // back afterwards so the shared Graphics is left as it came.
        graphics.translate(n, n2);
        graphics.setColor(component.getForeground());
        graphics.drawRect(0, 0, iconWidth - 1, iconHeight - 1);
        graphics.setColor(this.fill);
        graphics.fillRect(1, 1, iconWidth - 2, iconHeight - 2);
        graphics.translate(-n, -n2);
    }
    
    ColorIcon(final Marker marker) {
        this();
    }
}
