package com.bravirel.popup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

class SeparatorBorder implements Border {
	Insets insets;
	private final Source settings;
	private final SelectionPanel owner;

	SeparatorBorder(SelectionPanel owner, Source settings) {
		this.owner = owner;
		this.settings = settings;
		// Only the bottom inset is non-zero, leaving room for the line drawn at height - 6.
		insets = new Insets(0, 0, 11, 0);
	}
	public Insets getBorderInsets(Component container) {
		return insets;
	}

	public boolean isBorderOpaque() {
		return true;
	}

	/**
	 * The line spans the full width.
	 */
	public void paintBorder(Component container, Graphics graphics, int x, int y, int width, int height) {
		// The previous colour is saved and restored afterwards, so later painting with this
		// Graphics keeps its original colour.
		Color color = graphics.getColor();
		Color darker = SelectionPanel.getSource(owner).getBackground().darker();
		graphics.setColor(darker);
		// horizontal separator line 6px above the bottom edge
		graphics.drawLine(x, y + height - 6, x + width - 1, y + height - 6);
		graphics.setColor(color);
	}
}
