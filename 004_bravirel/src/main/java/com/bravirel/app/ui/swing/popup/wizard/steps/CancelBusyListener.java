/*
 * Button listener that ends the busy state of the setup dialog reached through the given
 * ShowDialogListener, clearing the busy flag first and then aborting.
 */
package com.bravirel.app.ui.swing.popup.wizard.steps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelBusyListener implements ActionListener
{
	private final ShowDialogListener owner;

	CancelBusyListener(ShowDialogListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		ShowDialogListener.getOwner(owner).setBusy(false);
		ShowDialogListener.getOwner(owner).abortBusy();
	}
}
