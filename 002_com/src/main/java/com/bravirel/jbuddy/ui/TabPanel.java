package com.bravirel.jbuddy.ui;

import javax.swing.JPanel;

/**
 * A panel shown as one tab of a {@link BaseFrame}.
 */
public abstract class TabPanel extends JPanel {

	/** The full title of the panel, as the frame and the Window menu show it. */
	public abstract String getFullTitle();
}
