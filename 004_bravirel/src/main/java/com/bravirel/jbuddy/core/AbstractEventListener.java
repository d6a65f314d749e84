package com.bravirel.jbuddy.core;

import java.util.EventListener;

/**
 * Told of the stages of a {@link Reader2} job; each hook does nothing here,
 * a subclass overrides those it needs.
 */
public abstract class AbstractEventListener implements EventListener {
    /** The job has started. */
    public void onOpen(Settings event) {
    }

    /** A block of data has been handled. */
    public void execute(Settings event) {
    }

    /** A problem the job got over; the event holds it. */
    public void onMessage(Settings event) {
    }

    /** The job failed; the event holds the error. */
    public void onError(Settings event) {
    }

    public void onSuspend(Settings event) {
    }

    public void onResume(Settings event) {
    }

    public void onCancel(Settings event) {
    }

    /** The job has read all its data. */
    public void onDone(Settings event) {
    }

    /** The job has ended, whichever way. */
    public void onClose(Settings event) {
    }
}
