/*
 * Listens for buddy events and calls refresh on its ActionOwner only when the event's buddy has
 * the same name as the owner's buddy.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.net.client.core.api.events.BuddyEvent;
import com.bravirel.net.client.core.api.events.EventAdapter;

class BuddyEventListener extends EventAdapter {
	private final ActionOwner owner;

	private BuddyEventListener(ActionOwner owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(BuddyEvent event) {
		// The names are compared with equals, so the match is exact and case-sensitive.
		if (event.getBuddy().getName().equals(this.owner.buddy.getName()))
			this.owner.refresh();
	}

	BuddyEventListener(ActionOwner owner, AccessMarker marker) {
		this(owner);
	}
}
