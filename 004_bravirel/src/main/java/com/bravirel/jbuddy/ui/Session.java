package com.bravirel.jbuddy.ui;

import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.JFrame;

import com.bravirel.utils.ActivityFlags;

/**
 * The windows of the running session.
 */
class Session {

	/**
	 * Marks a frame as holding unseen changes where the platform shows that mark
	 * itself (Mac OS X); returns whether it did, so the frame leaves its title as is.
	 */
	static boolean updateDirty(JFrame frame, boolean dirty) {
		if (!ActivityFlags.isMac()) {
			return false;
		}
		frame.getRootPane().putClientProperty("Window.documentModified", Boolean.valueOf(dirty));
		return true;
	}

	/** The frame the user works in, else the main window. */
	static Frame getActiveFrame() {
		Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		while (window != null && !(window instanceof Frame)) {
			window = window.getOwner();
		}
		return window != null ? (Frame) window : MainFrame.getFrame();
	}
}
