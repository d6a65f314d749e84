package com.bravirel.jbuddy.ui.history;

import java.util.EventObject;

import com.bravirel.jbuddy.ui.HistoryEntry;

/**
 * A change of an event log: the entry added, or none when the log was cleared.
 */
public class HistoryEvent extends EventObject {
    private final HistoryEntry entry;

    public HistoryEvent(Object source) {
        this(source, null);
    }

    public HistoryEvent(Object source, HistoryEntry entry) {
        super(source);
        this.entry = entry;
    }

    public HistoryEntry getEntry() {
        return entry;
    }
}
