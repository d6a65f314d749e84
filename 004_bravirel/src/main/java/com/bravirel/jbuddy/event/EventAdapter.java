package com.bravirel.jbuddy.event;

import java.util.EventListener;

/**
 * Told of the stages of a job; each hook does nothing here, a subclass
 * overrides those it needs.
 */
public abstract class EventAdapter implements EventListener {

    /** The job has started. */
    public void onOpen(Event event) {
    }

    /** The job starts over. */
    public void onReset(Event event) {
    }

    /** The job has something new to show. */
    public void onUpdate(Event event) {
    }

    /** The job has gone on. */
    public void onProgress(Event event) {
    }

    /** The job has ended. */
    public void onClose(Event event) {
    }

    /** The job failed; the event says why. */
    public void onError(Event event) {
    }
}
