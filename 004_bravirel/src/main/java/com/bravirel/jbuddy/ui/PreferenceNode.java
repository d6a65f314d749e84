/*
 * Caches the key-value pairs of one preferences node in a map. The constructor reads them once and
 * load reads them again, both under the instance's lock, so get never sees a half-filled map.
 */
package com.bravirel.jbuddy.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The values of one preferences node as last read.
 */
class PreferenceNode {
    private final Preferences node;
    private final Map values = new HashMap();

    PreferenceNode(Preferences node) {
        this.node = node;
        load();
    }

    /** Reads the node's values again. */
    synchronized void load() {
        // Clearing first drops keys deleted since the last read.
        values.clear();
        try {
            String[] keys = node.keys();
            for (int i = 0; i < keys.length; i++) {
                values.put(keys[i], node.get(keys[i], null));
            }
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }

    synchronized String get(String key) {
        return (String) values.get(key);
    }
}
