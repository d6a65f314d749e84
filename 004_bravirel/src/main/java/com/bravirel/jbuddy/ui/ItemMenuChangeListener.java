package com.bravirel.jbuddy.ui;

import java.awt.EventQueue;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Fills an open {@link ItemMenu} anew when the session changes (an entry was
 * opened), on the event thread.
 */
class ItemMenuChangeListener implements ChangeListener, Runnable {
    private final ItemMenu menu;

    ItemMenuChangeListener(ItemMenu menu) {
        this.menu = menu;
    }

    public void stateChanged(ChangeEvent e) {
        EventQueue.invokeLater(this);
    }

    public void run() {
        if (menu.isPopupMenuVisible()) {
            menu.rebuild();
        }
    }
}
