package com.bravirel.jbuddy.ui;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Holds the home page, at the height the page settings give.
 */
class BackgroundPanel extends JPanel {
	private final MainFrame owner;

	BackgroundPanel(MainFrame owner, LayoutManager layout) {
		super(layout);
		this.owner = owner;
	}

	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		return new Dimension(size.width, Math.max(size.height, owner.pageHeight));
	}
}
