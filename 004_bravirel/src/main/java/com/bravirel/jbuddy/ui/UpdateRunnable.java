/*
 * Passes the owner's view to ViewUpdater.update each time this Runnable runs.
 */
package com.bravirel.jbuddy.ui;

class UpdateRunnable implements Runnable {
	private final Owner owner;

	UpdateRunnable(final Owner owner) {
		this.owner = owner;
	}

	public void run() {
		ViewUpdater.update(Owner.getView(owner));
	}
}
