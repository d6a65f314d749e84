package com.bravirel.jbuddy.ui;

import javax.swing.JFrame;

/**
 * A menu of the application's menu bar that some frames use and others not;
 * it joins the bar it is made for.
 */
class FrameMenuAction extends javax.swing.JMenu {

	FrameMenuAction(AppMenuBar host, String name) {
		super(name);
		host.add(this);
	}

	/** True when the menu serves the given frame; this one serves all. */
	public boolean isUsedBy(JFrame frame) {
		return true;
	}
}
