/*
 * Polls the pointer position roughly every 10 seconds on its own thread while MacUtils reports the
 * app active. It calls MacUtils.onActivity when the position changed since the last poll, and sets
 * the enabled flag to true when it has not. handleQuit notifies this object to cut a wait short.
 */
package com.bravirel.utils.mac;

import com.apple.eawt.Application;
import com.bravirel.utils.DebugFlags;
import com.bravirel.utils.PropertyCheck;

import java.awt.MouseInfo;
import java.awt.Point;

class MouseWatcher implements Runnable {
	boolean useAwtPointer;
	private final MacUtils utils;

	private static final String strings;

	MouseWatcher(MacUtils utils) {
		this.utils = utils;
		this.useAwtPointer = PropertyCheck.compareSystemProperty(strings);
	}

	Point getPointerLocation() {
		// Chosen once from a system property check; an Error from the AWT call falls back to the
		// eawt location, but exceptions are not caught.
		if (this.useAwtPointer) {
			try {
				return MouseInfo.getPointerInfo().getLocation();
			} catch (Error e) {
			}
		}
		return Application.getMouseLocationOnScreen();
	}

	public void run() {
		boolean e = MacUtils.cancelled;
		// Starting at (0, 0), the first poll counts as activity unless the pointer is exactly at
		// the origin.
		Point lastLocation = new Point(0, 0);

		while (MacUtils.isAppActive()) {
			Point location = this.getPointerLocation();
			boolean b = location.equals(lastLocation);

			if (!e) {
				if (!b) {
					lastLocation = location;
					this.utils.onActivity();
					if (e) {
						DebugFlags.enabled = !DebugFlags.enabled;
						MacUtils.setEnabled(true);
					}
				} else {
					MacUtils.setEnabled(true);
				}
			}

			synchronized (this) {
				try {
					this.wait(10000L);
				} catch (InterruptedException e2) {
				}
			}

			if (e) {
				break;
			}
		}
	}

	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		// each character is XOR-ed with a repeating five-value key
		while (index < length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 74;
				break;
			case 1:
				key = 79;
				break;
			case 2:
				key = 18;
				break;
			case 3:
				key = 84;
				break;
			default:
				key = 37;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		strings = new String(chars).intern();
	}
}
