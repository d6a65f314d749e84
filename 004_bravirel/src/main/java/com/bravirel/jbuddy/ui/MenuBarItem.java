package com.bravirel.jbuddy.ui;

import javax.swing.JMenu;

/**
 * A menu of a {@link MenuBarOwner}; while another of the bar's menus is open,
 * moving the mouse onto this one opens it instead.
 */
class MenuBarItem extends JMenu {
    MenuBarItem(String title) {
        super(title);
        addMouseListener(new MenuMouseHandler(this));
    }

    void openMenu() {
        MenuBarOwner bar = (MenuBarOwner) getParent();
        bar.getSelectionModel().setSelectedIndex(bar.getComponentIndex(this));
        setPopupMenuVisible(true);
    }
}
