/*
 * When a tree window of an OptionsPanel closes, removes that window from all three of the panel's
 * window maps while holding the panel's lock.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;

/**
 * Forgets a tree window of the options panel once it is closed.
 */
class WindowCloser extends WindowAdapter {
	private final OptionsPanel panel;

	WindowCloser(OptionsPanel panel, Object unused) {
		this.panel = panel;
	}

	public void windowClosed(WindowEvent e) {
		Object window = e.getWindow();
		synchronized (panel) {
			remove(OptionsPanel.getDialogWindows(panel), window);
			remove(OptionsPanel.getNameWindows(panel), window);
			remove(OptionsPanel.getLabelWindows(panel), window);
		}
	}

	private static void remove(Map windows, Object window) {
		// Works through the values view, which drops one entry that maps to this window. A map
		// without it stays unchanged.
		windows.values().remove(window);
	}
}
