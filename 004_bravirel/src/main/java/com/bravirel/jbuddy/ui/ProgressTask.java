package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.event.Event;

/**
 * Hands an event of a job to the owner of an {@link EventDispatcher}, on the event thread.
 */
class ProgressTask implements Runnable {
    private final EventDispatcher dispatcher;
    private final Event event;

    ProgressTask(EventDispatcher dispatcher, Event event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    public void run() {
        EventDispatcher.getOwner(dispatcher).progressed(event);
    }
}
