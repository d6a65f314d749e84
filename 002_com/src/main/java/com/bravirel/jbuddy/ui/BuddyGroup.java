package com.bravirel.jbuddy.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the tab popup menu of a tabbed frame where the user asks for it.
 */
class BuddyGroup extends MouseAdapter {
	private final TabbedFrame frame;

	BuddyGroup(TabbedFrame frame, Object unused) {
		this.frame = frame;
	}

	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	private void showPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			TabbedFrame.showTabPopup(frame, e.getX(), e.getY());
		}
	}
}
