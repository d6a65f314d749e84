package com.bravirel.jbuddy.ui;

import java.util.List;

import javax.swing.JFrame;

/**
 * A frame that holds tab panels; the Window menu lists each of its panels.
 */
public abstract class BaseFrame extends JFrame {

	/** The panels this frame shows, in tab order. */
	public abstract List getTabPanels();

	/** Brings the given panel of this frame forward. */
	public abstract void selectPanel(TabPanel tabPanel);
}
