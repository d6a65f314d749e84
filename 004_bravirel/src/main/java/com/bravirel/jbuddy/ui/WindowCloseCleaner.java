/*
 * Removes a window from the owner's registry map once it has closed, matching by value rather than
 * by key.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseCleaner extends WindowAdapter {

    private final WindowRegistry owner;

    WindowCloseCleaner(WindowRegistry owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        // Locks the map itself so the removal cannot interleave with other code synchronizing on
        // it; values().remove drops only the first mapping whose value equals the window.
        synchronized (WindowRegistry.getWindows(owner)) {
            WindowRegistry.getWindows(owner)
                    .values()
                    .remove(e.getSource());
        }
    }

}
