/*
 * Defers a Messenger.updateName call with a fixed owner and name until run is invoked.
 */
package com.bravirel.jbuddy.ui;

class NameUpdateTask implements Runnable {
	private final String name;

	private final Messenger owner;

	NameUpdateTask(final Messenger owner, final String name) {
		this.owner = owner;
		this.name = name;
	}

	public void run() {
		Messenger.updateName(this.owner, this.name);
	}
}
