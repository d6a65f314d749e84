package com.bravirel.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * An entry of a {@link SwatchPanel}: a colour swatch, or, with no colour of its
 * own, the panel's colour and the entry that opens a colour chooser. Choosing
 * a swatch closes the popup and makes its colour the controller's value. An
 * entry is outlined while it is highlighted (see
 * {@link PopupVisibilityListener}) or under the mouse.
 */
class Source extends JButton implements ActionListener {
    final Color color;
    boolean highlighted;
    private final SwatchPanel panel;
    private final ActionController controller;

    Source(SwatchPanel panel, ActionController controller, Color color, String text) {
        super(text, new ColorSwatchIcon(panel, color));
        this.panel = panel;
        this.controller = controller;
        this.color = color;
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        setContentAreaFilled(false);
        setFocusPainted(false);
        setRolloverEnabled(true);
        setHorizontalAlignment(LEFT);
        // listeners are told last to first: the popup goes before the chooser opens
        if (color == null)
            addActionListener(new CommandListener(controller));
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent event) {
        panel.setVisible(false);
        if (color != null)
            controller.setValue(color);
    }

    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        if (highlighted || getModel().isRollover()) {
            graphics.setColor(getForeground());
            graphics.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
    }
}
