/*
 * Hides the window that holds a PopupMenuWindow's menu as soon as that menu closes, whether an
 * entry was chosen or the menu was canceled.
 */
package com.bravirel.jbuddy.ui;

import java.awt.Window;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Hides the window of a {@link PopupMenuWindow} when its menu goes away.
 */
class PopupVisibilityListener implements PopupMenuListener {
    private final PopupMenuWindow menu;

    PopupVisibilityListener(PopupMenuWindow menu, AccessMarker marker) {
        this.menu = menu;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        Window window = PopupMenuWindow.windowOf(menu);
        // The menu may have no window; then nothing is hidden.
        if (window != null) {
            window.setVisible(false);
        }
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
        popupMenuWillBecomeInvisible(e);
    }
}
