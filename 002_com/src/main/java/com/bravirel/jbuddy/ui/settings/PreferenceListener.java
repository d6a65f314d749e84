package com.bravirel.jbuddy.ui.settings;

import java.awt.EventQueue;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import com.bravirel.jbuddy.settings.AppContext;

/**
 * Draws an antialiased tree's text smooth or not again when the look and feel
 * settings change: smooth while the system look and feel is used.
 */
class PreferenceListener implements PreferenceChangeListener {
    private final AntialiasedTree tree;

    PreferenceListener(AntialiasedTree tree, Object unused) {
        this.tree = tree;
    }

    public void preferenceChange(PreferenceChangeEvent evt) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                AntialiasedTree.setAntialias(tree,
                        AppContext.getInstance().getLookAndFeelPreferences().isUseSystemLookAndFeel());
                tree.repaint();
            }
        });
    }
}
