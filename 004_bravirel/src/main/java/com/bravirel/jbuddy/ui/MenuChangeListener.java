package com.bravirel.jbuddy.ui;

import java.awt.Window;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Gives a {@link PopupMenuWindow}'s menu and window the current look when the main frame's state changes.
 */
class MenuChangeListener implements ChangeListener {
    private final PopupMenuWindow menu;

    MenuChangeListener(PopupMenuWindow menu) {
        this.menu = menu;
    }

    public void stateChanged(ChangeEvent e) {
        SwingUtilities.updateComponentTreeUI(PopupMenuWindow.popupMenuOf(menu));
        Window window = PopupMenuWindow.windowOf(menu);
        if (window != null) {
            SwingUtilities.updateComponentTreeUI(window);
        }
    }
}
