package com.bravirel.jbuddy.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows the connection state on the buddy tree again when the main frame's
 * state changes.
 */
class TreeViewListener implements ChangeListener {
	private final TreeViewPanel panel;

	TreeViewListener(TreeViewPanel panel) {
		this.panel = panel;
	}

	public void stateChanged(ChangeEvent e) {
		TreeViewPanel.refreshStatusOf(panel);
	}
}
