package com.bravirel.jbuddy.ui;

/**
 * Tells the owner of an {@link EventDispatcher} that its job starts over, on the event thread.
 */
class ResetTask implements Runnable {
    private final EventDispatcher dispatcher;

    ResetTask(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void run() {
        EventDispatcher.getOwner(dispatcher).reset();
    }
}
