package com.bravirel.jbuddy.ui;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel whose maximum size is its preferred size.
 */
class PreferredSizePanel extends JPanel
{

	/**
	 * Create a {@link PreferredSizePanel} instance with the specified {@link ToolbarOwner} and
	 * {@link LayoutManager}.
	 * 
	 * @param owner The instance of {@link ToolbarOwner}.
	 * @param layout The {@link LayoutManager} of this panel.
	 */

	PreferredSizePanel(ToolbarOwner  owner, LayoutManager layout) {
		super(layout);
		this.owner = owner;
	}

	public Dimension getMaximumSize() 
	{
		return getPreferredSize();
	}

	private final ToolbarOwner owner;
}
