package com.bravirel.jbuddy.ui.history;

import java.util.EventListener;

/**
 * Told when an entry is added to an event log, or the log is cleared.
 */
public interface EventDispatcher extends EventListener {
    void entryAdded(HistoryEvent event);

    void historyCleared(HistoryEvent event);
}
