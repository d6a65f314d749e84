package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.event.Event;
import com.bravirel.jbuddy.ui.widgets.ChatWindow;

/**
 * Run on the event thread when a job has ended: the job of a chat window
 * ({@link RefreshOwner}), whose progress bar goes away, or the job of an
 * {@link EventDispatcher}, whose owner is told.
 */
class CloseTask implements Runnable {
    private final RefreshOwner owner;
    private final EventDispatcher dispatcher;
    private final Event event;

    CloseTask(RefreshOwner owner) {
        this.owner = owner;
        this.dispatcher = null;
        this.event = null;
    }

    CloseTask(EventDispatcher dispatcher, Event event) {
        this.owner = null;
        this.dispatcher = dispatcher;
        this.event = event;
    }

    public void run() {
        if (owner != null) {
            ChatWindow.endJob(RefreshOwner.getWindow(owner));
        } else {
            EventDispatcher.getOwner(dispatcher).closed(event);
        }
    }
}
