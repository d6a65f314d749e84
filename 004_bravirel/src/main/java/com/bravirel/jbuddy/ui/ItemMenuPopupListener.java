package com.bravirel.jbuddy.ui;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Fills an {@link ItemMenu} anew when its popup is shown on its own (as a
 * context menu, without the menu being selected).
 */
class ItemMenuPopupListener implements PopupMenuListener {
    private final ItemMenu menu;

    ItemMenuPopupListener(ItemMenu menu) {
        this.menu = menu;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        if (!menu.isSelected()) {
            menu.rebuild();
        }
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
