package com.bravirel.jbuddy.ui;

import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Taskbar;
import java.awt.Window;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JFrame;

import com.bravirel.utils.ActivityFlags;

/**
 * The windows of the running session.
 */
public class Session {
	private static final Map alerts = new WeakHashMap();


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

	/**
	 * Marks a window as waiting for the user, or clears that mark; while the
	 * window is not active, marking it asks the desktop for the user's attention.
	 */
	public static void setAlert(Window window, boolean alert) {
		synchronized (alerts) {
			if (alert) {
				alerts.put(window, Boolean.TRUE);
			} else {
				alerts.remove(window);
			}
		}
		if (alert && !window.isActive() && Taskbar.isTaskbarSupported()
				&& Taskbar.getTaskbar().isSupported(Taskbar.Feature.USER_ATTENTION_WINDOW)) {
			Taskbar.getTaskbar().requestWindowUserAttention(window);
		}
	}
}
