package com.bravirel.jbuddy.ui;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The listener which handles the UI refresh.
 */
public class UiRefreshListener2 implements ChangeListener {
	
	/**
	 * The menu builder.
	 */
	private final MenuBuilder owner;

	/**
	 * Creates the instance of this listener with the specified menu builder.
	 * 
	 * @param owner The menu builder.
	 */
	protected UiRefreshListener2(final MenuBuilder owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	public void stateChanged(ChangeEvent ce)
	{
		MenuBuilder.getFileMenu(owner).updateUI();
		MenuBuilder.getEditMenu(owner).updateUI();
		MenuBuilder.getViewMenu(owner).updateUI();
		MenuBuilder.getActionsMenu(owner).updateUI();
		MenuBuilder.getToolsMenu(owner).updateUI();
		MenuBuilder.getHelpMenu(owner).updateUI();
		MenuBuilder.getBuddyPopup(owner).updateUI();
		MenuBuilder.getGroupPopup(owner).updateUI();
		MenuBuilder.getChatPopup(owner).updateUI();
		MenuBuilder.getStatusPopup(owner).updateUI();
		MenuBuilder.getTrayPopup(owner).updateUI();
		MenuBuilder.getToolbarPopup(owner).updateUI();
		SwingUtilities.updateComponentTreeUI(MenuBuilder.getRootComponent(owner));
	}
}
