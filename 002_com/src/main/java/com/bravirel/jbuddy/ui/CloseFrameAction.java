package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes the current panel of a tabbed frame (the frame, when it holds none).
 */
class CloseFrameAction extends AbstractAction {
	private final TabbedFrame frame;

	CloseFrameAction(TabbedFrame frame) {
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		TabPanel panel = frame.getCurrentPanel();
		if (panel != null) {
			panel.close();
		} else {
			frame.dispose();
		}
	}
}
