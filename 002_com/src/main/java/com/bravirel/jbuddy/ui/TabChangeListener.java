package com.bravirel.jbuddy.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows the newly selected tab's title and icon on its frame.
 */
class TabChangeListener implements ChangeListener {
	private final TabbedFrame frame;

	TabChangeListener(TabbedFrame frame, Object unused) {
		this.frame = frame;
	}

	public void stateChanged(ChangeEvent e) {
		TabbedFrame.refreshHeader(frame);
	}
}
