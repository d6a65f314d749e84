package com.bravirel.net.client.core.api.events;

import java.util.EventListener;

/**
 * Told of the events of a client; each hook does nothing here, a subclass
 * overrides those it needs.
 */
public abstract class EventAdapter implements EventListener {

    /** A buddy changed. */
    public void onEvent(BuddyEvent event) {
    }
}
