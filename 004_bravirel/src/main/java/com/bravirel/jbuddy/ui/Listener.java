package com.bravirel.jbuddy.ui;

/**
 * Told of the events of an {@link EventBroadcaster}.
 */
interface Listener {

	void handleEvent(EventBroadcaster source, String event);
}
