package com.bravirel.jbuddy.ui;

import java.awt.Image;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A panel shown as one tab of a {@link BaseFrame}.
 */
public abstract class TabPanel extends JPanel {

	/** The full title of the panel, as the frame and the Window menu show it. */
	public abstract String getFullTitle();

	/** The short title on the panel's tab. */
	public abstract String getTabTitle();

	/** The frame's icon while the panel is the current one. */
	public Image getFrameIcon() {
		return IconProvider.getAppImage();
	}

	/** @return true while the panel holds something the user has not seen */
	public abstract boolean hasAlert();

	/** Opens or ends what the panel shows. */
	public abstract void setOpen(boolean open);

	/** Ends the panel and takes it out of its frame. */
	public void close() {
		setOpen(false);
		TabbedFrame frame = (TabbedFrame) SwingUtilities.getAncestorOfClass(TabbedFrame.class, this);
		if (frame != null) {
			frame.closePanel(this);
		}
	}
}
