/*
 * Listens for changes to stored preferences. When a node changes, it finds the sound entry with
 * the same name as that node, reloads the entry, and refreshes the pane's fields on the Swing
 * event thread.
 */
package com.bravirel.jbuddy.ui.settings;

import java.awt.EventQueue;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import com.bravirel.jbuddy.ui.PathEntry;

/**
 * Reads a sound again into the sounds pane when its stored settings change.
 */
class BuddyGroup implements PreferenceChangeListener {
    private final PathListPanel panel;

    BuddyGroup(PathListPanel panel) {
        this.panel = panel;
    }

    public void preferenceChange(final PreferenceChangeEvent evt) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                PathEntry entry = panel.findEntry(evt.getNode().name());
                // A changed node that has no matching entry is ignored.
                if (entry != null) {
                    entry.load();
                    panel.updateFields();
                }
            }
        });
    }
}
