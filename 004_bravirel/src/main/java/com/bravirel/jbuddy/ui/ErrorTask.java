package com.bravirel.jbuddy.ui;

import java.awt.Toolkit;

import com.bravirel.jbuddy.event.Event;
import com.bravirel.jbuddy.ui.widgets.ChatWindow;

/**
 * Run on the event thread when a job has failed: the job of a chat window
 * ({@link RefreshOwner}), whose progress bar stops and the user hears it, or
 * the job of an {@link EventDispatcher}, whose owner is told.
 */
class ErrorTask implements Runnable {
    private final RefreshOwner owner;
    private final EventDispatcher dispatcher;
    private final Event event;

    ErrorTask(RefreshOwner owner) {
        this.owner = owner;
        this.dispatcher = null;
        this.event = null;
    }

    ErrorTask(EventDispatcher dispatcher, Event event) {
        this.owner = null;
        this.dispatcher = dispatcher;
        this.event = event;
    }

    public void run() {
        if (owner != null) {
            ChatWindow.setBusy(RefreshOwner.getWindow(owner), false);
            Toolkit.getDefaultToolkit().beep();
        } else {
            EventDispatcher.getOwner(dispatcher).failed(event);
        }
    }
}
