/*
 * Listens to preference changes and ignores every key except Preferences2.enabledKey. For that
 * key, it copies the stored master switch into the panel's master box and updates the enabled
 * state of the panel's controls.
 */
package com.bravirel.jbuddy.ui.settings;

import java.awt.EventQueue;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import com.bravirel.jbuddy.settings.Preferences2;

/**
 * Shows the stored master switch of the sounds again in the sounds pane when
 * it changes.
 */
class BuddyChannel implements PreferenceChangeListener {
    private final PathListPanel panel;

    BuddyChannel(PathListPanel panel) {
        this.panel = panel;
    }

    public void preferenceChange(PreferenceChangeEvent evt) {
        if (!Preferences2.enabledKey.equals(evt.getKey())) {
            return;
        }
        // Preference events can arrive off the Swing event thread, so the check box update is
        // posted to that thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                PathListPanel.getMasterBox(panel).setSelected(PathListPanel.getPreferences().isEnabled());
                panel.updateEnabledState();
            }
        });
    }
}
