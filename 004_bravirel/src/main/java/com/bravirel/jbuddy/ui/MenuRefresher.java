package com.bravirel.jbuddy.ui;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Gives the items that the options menus share the current look when the main
 * frame's state changes; only one menu holds them at a time.
 */
class MenuRefresher implements ChangeListener {

    public void stateChanged(ChangeEvent e) {
        for (int i = 0; i < AppOptionsMenu.items.length; i++) {
            if (AppOptionsMenu.items[i] instanceof JComponent) {
                SwingUtilities.updateComponentTreeUI(AppOptionsMenu.items[i]);
            }
        }
    }
}
