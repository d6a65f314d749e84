package com.bravirel.utils;

import java.awt.AWTEvent;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;

/**
 * Platform window services: idle time, showing and hiding windows. On Windows
 * the native {@link WindowFlasher} is used; elsewhere the idle time is the time
 * since the last key or mouse event seen by this program.
 */
public class WindowBase {

	private static WindowBase instance;

	private volatile long lastInput = System.currentTimeMillis();

	public static synchronized WindowBase getInstance() {
		if (instance == null) {
			if (ActivityFlags.isWindows()) {
				try {
					instance = new WindowFlasher();
				} catch (Throwable t) {
				}
			}
			if (instance == null) {
				instance = new WindowBase();
				instance.trackInput();
			}
		}
		return instance;
	}

	private void trackInput() {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			public void eventDispatched(AWTEvent event) {
				lastInput = System.currentTimeMillis();
			}
		}, AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/** @return the number of milliseconds since the last user input */
	public long getIdleTime() throws Exception {
		return System.currentTimeMillis() - lastInput;
	}

	public ActivityTracker createActivityTimer() {
		return new PollingTimer(this);
	}

	public void showWindow(Window window) throws Exception {
		window.setVisible(true);
	}

	public void hideWindow(Window window) throws Exception {
		window.setVisible(false);
	}
}
