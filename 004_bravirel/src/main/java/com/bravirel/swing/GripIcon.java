package com.bravirel.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon of diagonal grip stripes.
 */
class GripIcon implements Icon {

    /** Creates a new GripIcon. */
    private GripIcon() {
    }

    @Override
    public int getIconWidth() {
        return 15;
    }

    @Override
    public int getIconHeight() {
        return 15;
    }

    @Override
    public void paintIcon(final Component c, final Graphics g, final int x,
            final int y) {
        final Color dark = c.getBackground();
        final Color foreground = c.getForeground();
        final Color light = Color.white;
        final Color background = dark.brighter();

        final Graphics g1 = g.create();
        g1.translate(x, y);
        this.drawStripe(g1, 0, 14, 14, 0, foreground, background, light);
        this.drawStripe(g1, 4, 14, 14, 4, foreground, background, light);
        this.drawStripe(g1, 8, 14, 14, 8, foreground, background, light);
        this.drawStripe(g1, 12, 14, 14, 12, foreground, background, light);
        g1.dispose();
    }

    /**
     * Draws a single "stripe" on the grip icon, which is constructed of three
     * different lines.
     *
     * @param g The Graphics context in which to draw the stripe.
     * @param x0 The x position of the first point.
     * @param y0 The y position of the first point.
     * @param x1 The x position of the second point.
     * @param y1 The y position of the second point.
     * @param color0 The color of the main line drawn.
     * @param color1 The color of the second line.
     * @param color2 The color of the third line.
     */
    void drawStripe(final Graphics g, final int x0, final int y0,
            final int x1, final int y1, final Color color0, final Color color1,
            final Color color2) {
        // Draw the main line across the grip
        g.setColor(color0);
        g.drawLine(x0, y0, x1, y1);

        // Shift the line by one pixel
        g.setColor(color1);
        g.drawLine(x0 + 1, y0, x1, y1 + 1);

        // Shift the line by one more pixel
        g.setColor(color2);
        g.drawLine(x0 + 2, y0, x1, y1 + 2);
    }

    GripIcon(final ConstructorAccessToken token) {
        this();
    }
}
