package com.bravirel.jbuddy.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

/**
 * The window adapter for the application frame.
 */
class WindowActivationListener extends WindowAdapter
{
	
	/**
	 * The application frame.
	 */
	private final AppFrame owner;

	/**
	 * Creates a WindowActivationListener with the specified application frame.
	 * 
	 * @param owner The application frame to be used by this listener.
	 */
	private WindowActivationListener(AppFrame owner) {
		this.owner = owner;
	}

	WindowActivationListener(AppFrame owner, Object unused) {
		this(owner);
	}

	static AppFrame ownerOf(WindowActivationListener listener) {
		return listener.owner;
	}
	
	/**
	 * Invoked when the Window is set to be the active Window.
	 */
	@Override
	public void windowActivated(WindowEvent e)
	{
		AppFrame.setUpdating(owner,true);
		AppFrame.refreshTitleOf(owner);
		owner.setDirty(false);
		SwingUtilities.invokeLater(new ActivationTask(this));
	}

	/**
	 * Invoked when the Window is no longer the active Window.
	 */
	@Override
	public void windowDeactivated(WindowEvent e)
	{
		AppFrame.setUpdating(owner,false);
	}
	
	/**
	 * Invoked when a window is changed from a minimized to a normal state.
	 */
	@Override
	public void windowDeiconified(WindowEvent e)
	{
		owner.setDirty(false);
	}
	
	/**
	 * Invoked when the window has been closed.
	 */
	@Override
	public void windowClosed(WindowEvent e)
	{
		owner.deselectAll();
	}
	
	/**
	 * Invoked when the user attempts to close the Window from the Window's system menu.
	 */
	@Override
	public void windowClosing(WindowEvent e)
	{
		AppFrame.confirmCloseOf(owner);
	}
	
	/**
	 * Invoked when a Window has been opened.
	 */
	@Override
	public void windowOpened(WindowEvent e)
	{
		ActionOwner currentEditor = owner.getCurrentEditor();
		if(currentEditor != null)
			currentEditor.getView().activate();
	}
}
