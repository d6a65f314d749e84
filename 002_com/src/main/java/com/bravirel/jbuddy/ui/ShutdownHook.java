package com.bravirel.jbuddy.ui;

import javax.swing.JFrame;

import com.bravirel.jbuddy.settings.AppContext;

/**
 * Keeps the main window's bounds in the frame settings when the program ends.
 */
class ShutdownHook extends Thread {
	private final MainFrame owner;

	ShutdownHook(MainFrame owner) {
		this.owner = owner;
	}

	public void run() {
		JFrame frame = MainFrame.getFrame();
		if (frame != null && frame.isDisplayable()) {
			AppContext.getInstance().getFrameSettings().setBounds(frame.getBounds());
		}
	}
}
