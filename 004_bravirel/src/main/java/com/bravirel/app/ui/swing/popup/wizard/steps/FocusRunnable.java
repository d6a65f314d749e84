/*
 * Runnable that asks the setup dialog's field for keyboard focus when run.
 */
package com.bravirel.app.ui.swing.popup.wizard.steps;

class FocusRunnable implements Runnable
{
	private final SetupDialog owner;

	FocusRunnable(SetupDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.field.requestFocus();
	}
}
