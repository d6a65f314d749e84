package com.bravirel.jbuddy.event;

/**
 * An event that reports a value of a job under a key.
 */
public class Notification extends Event {
    private final Object key;
    private final Object value;

    public Notification(Object source, Object key, Object value) {
        super(source, String.valueOf(value), -1);
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
