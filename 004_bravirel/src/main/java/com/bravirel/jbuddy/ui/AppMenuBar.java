package com.bravirel.jbuddy.ui;

import javax.swing.JMenuBar;

/**
 * The application's menu bar, put on the frames that have none of their own.
 */
public class AppMenuBar extends JMenuBar {

	public AppMenuBar() {
		add(new WindowMenu());
	}
}
