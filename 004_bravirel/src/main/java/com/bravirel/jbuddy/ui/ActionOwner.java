package com.bravirel.jbuddy.ui;

import java.awt.Image;

import javax.swing.JPanel;

/**
 * An editor shown in an {@link AppFrame}: its title and icon head the frame,
 * and its status tells whether it holds unsaved changes.
 */
public abstract class ActionOwner extends JPanel {

	public abstract String getTitle();

	public abstract Image getIconImage();

	public abstract void setSelected(boolean selected);

	public abstract EditorStatus getStatus();

	/** The view that takes the focus when the editor's frame comes up. */
	abstract EventBroadcaster getView();
}
