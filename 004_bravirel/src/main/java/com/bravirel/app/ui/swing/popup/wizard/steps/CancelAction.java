/*
 * Swing action that forwards every triggering event to the wizard controller's cancel method and
 * ignores the event itself.
 */
package com.bravirel.app.ui.swing.popup.wizard.steps;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelAction extends AbstractAction
{
	private final WizardController owner;

	CancelAction(WizardController owner)
	{
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		owner.cancel();
	}
}
