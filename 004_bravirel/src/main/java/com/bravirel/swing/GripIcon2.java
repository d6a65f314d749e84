/*
 * A fixed 11 by 11 icon that draws a staircase of six 2 by 2 dots toward the bottom-right in
 * shades of the component's background.
 */
package com.bravirel.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class GripIcon2 implements Icon {
    public int getIconWidth() { return 11; }
    public int getIconHeight() { return 11; }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        g = g.create();
        g.translate(x+1, y+1);
        g.setColor(Color.red);
        // A brighter copy offset one pixel down and right is drawn first, then a darker copy at
        // the base position, leaving a bright edge beside each dark dot.
        g.setColor(c.getBackground().brighter());
        paintDots( g );
        g.translate(-1, -1);
        g.setColor(c.getBackground().darker());
        paintDots( g );
        g.dispose();
    }

    void paintDots( Graphics g ) {
        g.fillRect(0, 8, 2, 2);
        g.fillRect(4, 4, 2, 2);
        g.fillRect(4, 8, 2, 2);
        g.fillRect(8, 0, 2, 2);
        g.fillRect(8, 4, 2, 2);
        g.fillRect(8, 8, 2, 2);
    }

    GripIcon2() {}
}
