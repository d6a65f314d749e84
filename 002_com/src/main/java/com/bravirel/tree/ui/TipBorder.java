/*
 * Border for the hover popup that reserves an empty band 11 pixels high under the content and
 * draws one line in it, a shade darker than the tip's background.
 */
package com.bravirel.tree.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.border.Border;

/** The border under a hover popup's content: a line a shade darker than the content. */
class TipBorder implements Border {
	/**
	 * Only the bottom inset is set, and the same Insets object is returned on every call.
	 */
	private final Insets insets = new Insets(0, 0, 11, 0);
	private final TooltipPanel owner;
	private final TipContent content;

	TipBorder(TooltipPanel owner, TipContent content) {
		this.owner = owner;
		this.content = content;
	}

	public Insets getBorderInsets(Component c) {
		return insets;
	}

	public boolean isBorderOpaque() {
		return true;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color color = g.getColor();
		g.setColor(TipContent.getBody(content).getBackground().darker());
		// The line sits 6 pixels above the bottom edge. For y 0 and height 40, it is drawn on row
		// 34, inside the band of rows 29 to 39.
		g.drawLine(x, y + height - 6, x + width - 1, y + height - 6);
		// Restoring the caller's colour keeps later painting unaffected.
		g.setColor(color);
	}
}
