package com.bravirel.jbuddy.ui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The content pane of a tabbed frame: the single panel, or the tabs.
 */
class ContentPanel extends JPanel {
	private final TabbedFrame frame;

	ContentPanel(TabbedFrame frame, LayoutManager layout) {
		super(layout);
		this.frame = frame;
	}
}
