package com.bravirel.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Renders a small color swatch icon.
 *
 * <p>When no color is assigned, the swatch displays the owning panel's
 * default color.</p>
 */
class ColorSwatchIcon implements Icon {
    Color color;
    private final SwatchPanel owner;

    /**
     * Creates a ColorSwatchIcon instance.
     *
     * @param owner owning swatch panel
     * @param color custom color to display, or {@code null} to use the
     * default
     */
    ColorSwatchIcon(SwatchPanel owner, Color color) {
        this.owner = owner;
        this.color = color;
    }

    /**
     * Returns the fixed swatch width.
     *
     * @return swatch width in pixels
     */
    @Override
    public int getIconWidth() { return 10; }

    /**
     * Returns the fixed swatch height.
     *
     * @return swatch height in pixels
     */
    @Override
    public int getIconHeight() { return 10; }

    /**
     * Paints the color swatch.
     *
     * <p>A one-pixel outline is drawn with the component's foreground color, and
     * the inner rectangle is filled with the active color. If no custom color
     * is assigned, the owning panel's default color is used.</p>
     *
     * @param component target component
     * @param graphics graphics context for painting
     * @param x x-coordinate where painting starts
     * @param y y-coordinate where painting starts
     */
    @Override
    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        int width = getIconWidth();
        int height = getIconHeight();
        Color originalColor = graphics.getColor();
        graphics.translate(x, y);
        graphics.setColor(component.getForeground());
        graphics.drawRect(0, 0, width - 1, height - 1);
        graphics.setColor(color != null ? this.color : this.owner.defaultColor);
        graphics.fillRect(1, 1, width - 2, height - 2);
        graphics.translate(-x, -y);
        graphics.setColor(originalColor);
    }
}
