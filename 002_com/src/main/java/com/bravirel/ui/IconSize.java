/*
 * Icon that fills a triangle in its colour. The triangle fits the width-by-height box at the paint
 * position, and its tip points in the direction chosen at construction. The colour starts as black
 * and can be changed between paints.
 */
package com.bravirel.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import com.bravirel.swing.IconSource;

/** An arrow (a filled triangle) of a given size pointing up (1), down (2), left (3) or right (4). */
public class IconSize implements IconSource {
    /**
     * The values 1, 2 and 3 mean up, down and left. Any other value, not only 4, paints a right
     * arrow.
     */
    private final int direction;
    private final int width;
    private final int height;
    private Color color = Color.BLACK;

    public IconSize(int direction, int width, int height) {
        this.direction = direction;
        this.width = width;
        this.height = height;
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Polygon p = new Polygon();
        switch (direction) {
        case 1:
            // The base runs along the bottom edge and the tip sits at the top middle. For x 0, y
            // 0, width 8 and height 6, the points are (0,6), (8,6) and (4,0).
            p.addPoint(x, y + height); p.addPoint(x + width, y + height); p.addPoint(x + width / 2, y);
            break;
        case 2:
            p.addPoint(x, y); p.addPoint(x + width, y); p.addPoint(x + width / 2, y + height);
            break;
        case 3:
            // The base runs along the right edge and the tip sits at the left middle. Integer
            // division rounds the tip down, so height 7 puts it at y + 3.
            p.addPoint(x + width, y); p.addPoint(x + width, y + height); p.addPoint(x, y + height / 2);
            break;
        default:
            p.addPoint(x, y); p.addPoint(x, y + height); p.addPoint(x + width, y + height / 2);
            break;
        }
        // The previous colour is restored, so later painting with the same Graphics is unaffected.
        Color old = g.getColor();
        g.setColor(color);
        g.fillPolygon(p);
        g.setColor(old);
    }
}
