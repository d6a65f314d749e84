/*
 * Runnable that, when run, ends the busy state of the dialog owning the given search thread,
 * clearing the flag before aborting.
 */
package com.bravirel.app.ui.swing.popup.wizard.steps;

class BusyCancelRunnable implements Runnable
{
	private final SearchThread owner;

	BusyCancelRunnable(SearchThread owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		SearchThread.getOwner(owner).setBusy(false);
		SearchThread.getOwner(owner).abortBusy();
	}
}
