package com.bravirel.jbuddy.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A Window menu entry: brings its frame, and the frame's panel, to the front.
 */
class FrameAction extends AbstractAction {
	private final Frame frame;
	private final TabPanel tabPanel;

	FrameAction(WindowMenu menu, Frame frame, TabPanel tabPanel) {
		super(tabPanel != null ? tabPanel.getFullTitle() : frame.getTitle());
		this.frame = frame;
		this.tabPanel = tabPanel;
	}

	public void actionPerformed(ActionEvent e) {
		if (frame.getState() == Frame.ICONIFIED) {
			frame.setState(Frame.NORMAL);
		}
		frame.setVisible(true);
		frame.toFront();
		if (tabPanel != null) {
			((BaseFrame) frame).selectPanel(tabPanel);
		}
	}
}
