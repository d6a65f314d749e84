package com.bravirel.jbuddy.ui;

import java.util.Date;

/**
 * An entry of an {@link EventLog}: a message (type 1, an IMessage), a buddy
 * (2, an IBuddy), a note (3, a String) or a job (4, a Reader2), and its time.
 */
public class HistoryEntry {
    private final int type;
    private final Object value;
    private final Date time;

    public HistoryEntry(int type, Object value, Date time) {
        this.type = type;
        this.value = value;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public Date getTime() {
        return time;
    }
}
