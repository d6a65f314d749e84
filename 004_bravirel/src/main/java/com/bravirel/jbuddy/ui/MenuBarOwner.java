package com.bravirel.jbuddy.ui;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * A menu bar that comes up while the mouse is over a hot zone of its window
 * (a {@link HoverListener} shows and hides it) and stays up while the mouse
 * is over one of its {@link MenuBarItem}s.
 */
class MenuBarOwner extends JMenuBar {
    private boolean itemHovered;

    MenuBarOwner(JComponent hotZone) {
        hotZone.addMouseListener(new HoverListener(this));
        addMouseListener(new HoverListener(this));
    }

    /** Hides the bar unless the mouse is on one of its items or one of its menus is open. */
    public void hide() {
        if (itemHovered || isSelected()) {
            return;
        }
        super.hide();
    }

    void onItemEntered() {
        itemHovered = true;
    }

    void onItemExited() {
        itemHovered = false;
    }
}
