package com.bravirel.jbuddy.ui;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JFrame;

/**
 * A frame that holds tab panels; the Window menu lists each of its panels.
 */
public abstract class BaseFrame extends JFrame {

	/** The panels this frame shows, in tab order. */
	public abstract List getPanels();

	/** The panels this frame shows, as the Window menu lists them. */
	public List getTabPanels() {
		return getPanels();
	}

	/** Brings the given panel of this frame forward. */
	public abstract void selectPanel(TabPanel tabPanel);

	/** A panel asks for attention: its frame is shown if it is not. */
	public void activatePanel(TabPanel tabPanel) {
		if (!isVisible()) {
			setVisible(true);
		}
	}

	/** Gives the frame a usable size and puts it beside the main window. */
	protected void positionFrame() {
		Dimension size = getSize();
		setSize(Math.max(size.width, 360), Math.max(size.height, 300));
		setLocationRelativeTo(MainFrame.getFrame());
	}
}
