package com.bravirel.jbuddy.event;

import java.util.EventObject;

import com.bravirel.jbuddy.core.Job;

/**
 * A stage of a job, told to an {@link EventAdapter}: the job is its source;
 * it says what the job is doing and how far it is.
 */
public class Event extends EventObject implements Job {
    private final String text;
    private final int progress;

    public Event(Object source, String text, int progress) {
        super(source);
        this.text = text;
        this.progress = progress;
    }

    public String getText() {
        return text;
    }

    public int getProgress() {
        return progress;
    }
}
