package com.bravirel.popup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * An entry shown as a framed box around its view, filled and shaded as asked,
 * with a drop-down button beside it when it has one.
 */
public class CommandEntry {
    private static final Color SHADE = new Color(0, 0, 0, 0x30);
    private static Image buttonImage;

    private final Component view;
    private final boolean button;
    private final PopupPanel panel;
    private Color fillColor;
    private boolean shaded;

    public CommandEntry(Component view, boolean button) {
        this.view = view;
        this.button = button;
        panel = new PopupPanel(this);
    }

    /** @return the component that shows the entry */
    public Component getComponent() {
        return panel;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
        panel.repaint();
    }

    public void setShaded(boolean shaded) {
        this.shaded = shaded;
        panel.repaint();
    }

    static Component getView(CommandEntry entry) {
        return entry.view;
    }

    static boolean hasButton(CommandEntry entry) {
        return entry.button;
    }

    static Color getFillColor(CommandEntry entry) {
        return entry.fillColor;
    }

    static boolean isShaded(CommandEntry entry) {
        return entry.shaded;
    }

    static Color getShadeColor() {
        return SHADE;
    }

    /** @return where the button's arrow is drawn: centred right of the view */
    static Rectangle getIconBounds(CommandEntry entry) {
        Image image = getButtonImage();
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        int x = entry.view.getWidth() + 2 + (entry.panel.getHeight() - 2 - w) / 2;
        return new Rectangle(x, (entry.panel.getHeight() - h) / 2, w, h);
    }

    /** @return the arrow of the drop-down button, a small downward triangle */
    static synchronized Image getButtonImage() {
        if (buttonImage == null) {
            BufferedImage image = new BufferedImage(7, 4, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.BLACK);
            g.fillPolygon(new int[] { 0, 7, 3 }, new int[] { 0, 0, 4 }, 3);
            g.dispose();
            buttonImage = image;
        }
        return buttonImage;
    }
}
