package com.bravirel.jbuddy.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows the connection state on the buddy tree again when an account logs in
 * or out.
 */
class BuddyListListener implements ChangeListener {
	private final TreeViewPanel panel;

	BuddyListListener(TreeViewPanel panel) {
		this.panel = panel;
	}

	public void stateChanged(ChangeEvent e) {
		TreeViewPanel.refreshStatusOf(panel);
	}
}
