package com.bravirel.jbuddy.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Empties a {@link CommandCache} when the owners of the entries change: the
 * commands it keeps may be gone.
 */
class CommandCacheListener implements ChangeListener {
    private final CommandCache cache;

    CommandCacheListener(CommandCache cache, AccessMarker marker) {
        this.cache = cache;
    }

    public void stateChanged(ChangeEvent e) {
        CommandStore.clear(cache);
    }
}
