package com.bravirel.jbuddy.ui;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Fills an options menu anew, for the editor of its frame, when it opens.
 */
class OptionsMenuListener implements MenuListener {
    private final AppOptionsMenu menu;

    OptionsMenuListener(AppOptionsMenu menu) {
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
