package com.bravirel.jbuddy.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.Icon;

/**
 * The icon of a buddy-type button: the type's image, drawn whole while an
 * account of the type is online, half faded while one is away, and faint
 * otherwise.
 */
class ButtonIcon implements Icon {
	private final ToolbarButton button;
	private final Image image;

	ButtonIcon(ToolbarButton button, Image image) {
		this.button = button;
		this.image = image;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D) g.create();
		int state = ToolbarButton.getState(button);
		if (state == 0) {
			g2.setComposite(ToolbarButton.getHalfComposite());
		} else if (state < 0) {
			g2.setComposite(ToolbarButton.getFaintComposite());
		}
		g2.drawImage(image, x, y, c);
		g2.dispose();
	}

	public int getIconWidth() {
		return image.getWidth(null);
	}

	public int getIconHeight() {
		return image.getHeight(null);
	}
}
