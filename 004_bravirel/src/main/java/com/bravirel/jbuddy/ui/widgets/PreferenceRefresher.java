/*
 * Listens for preference changes, then reads the stored text-antialiasing flag into the tree and
 * repaints it on the event thread.
 */
package com.bravirel.jbuddy.ui.widgets;

import java.awt.EventQueue;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import com.bravirel.jbuddy.util.prefs.AppContext;

/**
 * Draws an antialiased tree's text smooth or not again when the preferences change.
 */
class PreferenceRefresher implements PreferenceChangeListener {
  private final AntialiasedTree tree;

  PreferenceRefresher(AntialiasedTree tree, Object unused) {
    this.tree = tree;
  }

  public void preferenceChange(PreferenceChangeEvent evt) {
    // Preference events arrive off the Swing thread, so the tree update is queued with
    // invokeLater.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        AntialiasedTree.setAntialiased(tree,
            AppContext.getInstance().getPreferenceStore().isTextAntialiased());
        tree.repaint();
      }
    });
  }
}
