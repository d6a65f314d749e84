/*
 * Rebuilds the menu in menuSelected, so its items are made afresh whenever the menu is opened;
 * deselecting or cancelling the menu changes nothing.
 */
package com.bravirel.jbuddy.ui;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Fills an {@link ItemMenu} anew each time it opens.
 */
class ItemMenuListener implements MenuListener {
    private final ItemMenu menu;

    ItemMenuListener(ItemMenu menu) {
        this.menu = menu;
    }

    public void menuSelected(MenuEvent e) {
        menu.rebuild();
    }

    public void menuDeselected(MenuEvent e) {
    }

    public void menuCanceled(MenuEvent e) {
    }
}
