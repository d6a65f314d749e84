package com.bravirel.jbuddy.ui.history;

/**
 * An {@link EventDispatcher} whose hooks do nothing; a subclass overrides
 * those it needs.
 */
public abstract class HistoryAdapter implements EventDispatcher {
    public void entryAdded(HistoryEvent event) {
    }

    public void historyCleared(HistoryEvent event) {
    }
}
