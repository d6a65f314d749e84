package com.bravirel.ui.event;

import java.util.EventObject;

/**
 * What a background task reports to its {@link MessageSink}s: from which task,
 * with a text or an error where there is one.
 */
public class Message2 extends EventObject {
    public final String text;
    public final Throwable error;

    public Message2(Object source) {
        this(source, null, null);
    }

    public Message2(Object source, String text) {
        this(source, text, null);
    }

    public Message2(Object source, Throwable error) {
        this(source, null, error);
    }

    private Message2(Object source, String text, Throwable error) {
        super(source);
        this.text = text;
        this.error = error;
    }
}
