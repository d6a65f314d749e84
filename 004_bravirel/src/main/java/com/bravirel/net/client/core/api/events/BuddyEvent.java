package com.bravirel.net.client.core.api.events;

import java.util.EventObject;

import com.bravirel.jbuddy.IBuddy;

/**
 * Tells that a buddy of a client's buddy list changed; the client is the source.
 */
public class BuddyEvent extends EventObject {
    private final IBuddy buddy;

    public BuddyEvent(Object source, IBuddy buddy) {
        super(source);
        this.buddy = buddy;
    }

    public IBuddy getBuddy() {
        return buddy;
    }
}
