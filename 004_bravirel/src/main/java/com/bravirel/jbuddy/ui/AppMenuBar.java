package com.bravirel.jbuddy.ui;

import java.awt.Window;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/**
 * The application's menu bar, put on the frames that have none of their own.
 */
public class AppMenuBar extends JMenuBar {

	public AppMenuBar() {
		add(new WindowMenu());
	}

	/** The current editor of the frame the bar is on; null on a frame without editors. */
	static ActionOwner getContentPanel(AppMenuBar bar) {
		Window window = SwingUtilities.getWindowAncestor(bar);
		return window instanceof AppFrame ? ((AppFrame) window).getCurrentEditor() : null;
	}

	static ActionOwner contentPanelOf(AppMenuBar bar) {
		return getContentPanel(bar);
	}
}
