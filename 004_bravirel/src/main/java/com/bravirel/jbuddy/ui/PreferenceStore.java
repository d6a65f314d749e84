package com.bravirel.jbuddy.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The settings of the messenger's windows as last read from the preferences:
 * one {@link PreferenceNode} for each child of the windows node. A change in
 * a child reloads that child ({@link PreferenceChangeHandler}); a change of
 * the store's own keys reloads them all ({@link PreferenceChangeHandler2},
 * {@link PreferenceListener3}).
 */
class PreferenceStore {
    private static PreferenceStore instance;

    private final Preferences prefs;
    private final Map nodes = new HashMap();

    static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore(
                    Preferences.userNodeForPackage(com.bravirel.jbuddy.settings.AppContext.class).node("windows"));
        }
        return instance;
    }

    private PreferenceStore(Preferences prefs) {
        this.prefs = prefs;
        apply(prefs);
        prefs.addPreferenceChangeListener(new PreferenceChangeHandler2(this));
        prefs.addPreferenceChangeListener(new PreferenceListener3(this));
    }

    Preferences getPreferences() {
        return prefs;
    }

    /** The node the store reads. */
    Preferences current() {
        return prefs;
    }

    /** Reads every child of a node, each into its {@link PreferenceNode}. */
    synchronized void apply(Preferences node) {
        try {
            String[] names = node.childrenNames();
            for (int i = 0; i < names.length; i++) {
                PreferenceNode child = (PreferenceNode) nodes.get(names[i]);
                if (child == null) {
                    nodes.put(names[i], new PreferenceNode(node.node(names[i])));
                    node.node(names[i]).addPreferenceChangeListener(new PreferenceChangeHandler(this));
                } else {
                    child.load();
                }
            }
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }

    synchronized PreferenceNode findNode(String name) {
        return (PreferenceNode) nodes.get(name);
    }

    /**
     * Tells the windows that the settings under the key changed: the key
     * takes the time of the change, which the store's listeners reload on.
     */
    void save(String key) {
        prefs.putLong(key, System.currentTimeMillis());
        try {
            prefs.flush();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }
}
