package com.bravirel.jbuddy.ui;

import java.awt.Component;

import javax.swing.JMenu;

/**
 * The menu bar of a tabbed frame: the application's menus, brought up to date
 * when the frame's title or current panel changes.
 */
class FrameMenuBar extends AppMenuBar {

	/** Builds the menus again, so that they show the frames' current titles. */
	void refresh() {
		Component[] menus = getComponents();
		for (int i = 0; i < menus.length; i++) {
			if (menus[i] instanceof JMenu) {
				((JMenu) menus[i]).updateUI();
			}
		}
	}
}
