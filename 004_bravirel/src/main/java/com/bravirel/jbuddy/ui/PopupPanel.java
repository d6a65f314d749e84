package com.bravirel.jbuddy.ui;

import java.awt.LayoutManager;

import javax.swing.JPopupMenu;

/**
 * The content of a {@link PanelHost} that has a popup menu of its own.
 */
class PopupPanel extends ClientPanel {
    private final JPopupMenu popupMenu;

    PopupPanel(LayoutManager layout, JPopupMenu popupMenu) {
        super(layout);
        this.popupMenu = popupMenu;
    }

    void showPopup(int x, int y) {
        popupMenu.show(this, x, y);
    }
}
