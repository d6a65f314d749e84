package com.bravirel.jbuddy.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the menu of a {@link PopupMenuWindow} when its window loses the focus
 * (the user clicked elsewhere).
 */
class PopupWindowListener extends WindowAdapter {
    private final PopupMenuWindow menu;

    PopupWindowListener(PopupMenuWindow menu) {
        this.menu = menu;
    }

    public void windowDeactivated(WindowEvent e) {
        PopupMenuWindow.popupMenuOf(menu).setVisible(false);
    }
}
