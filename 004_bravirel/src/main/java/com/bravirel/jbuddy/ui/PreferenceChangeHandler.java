/*
 * On each preference change, looks up the store's node by the changed preference node's name and
 * reloads it. Names the store does not hold are ignored.
 */
package com.bravirel.jbuddy.ui;

import java.util.prefs.PreferenceChangeEvent;

import com.bravirel.jbuddy.util.prefs.PreferenceListenerBase;

public class PreferenceChangeHandler extends PreferenceListenerBase {
    private final PreferenceStore store;

    protected PreferenceChangeHandler(PreferenceStore store) {
        this.store = store;
    }

    public void preferenceChanged(PreferenceChangeEvent e) {
        PreferenceNode node = store.findNode(e.getNode().name());

        if (node != null) {
            node.load();
        }
    }
}
