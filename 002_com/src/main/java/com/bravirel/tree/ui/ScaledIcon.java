package com.bravirel.tree.ui;

import com.bravirel.app.registry.Node2;

/** The image of an entry of a tree, drawn faint while the entry is selected. */
public class ScaledIcon extends com.bravirel.popup.ScaledIcon {
	private Node2 item;

	public void setItem(Node2 item) {
		this.item = item;
	}

	public void paintIcon(java.awt.Component c, java.awt.Graphics g, int x, int y) {
		if (item != null && item.isSelected()) {
			java.awt.Graphics2D g2 = (java.awt.Graphics2D) g.create();
			g2.setComposite(composite);
			super.paintIcon(c, g2, x, y);
			g2.dispose();
			return;
		}
		super.paintIcon(c, g, x, y);
	}
}
