package com.bravirel.jbuddy.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Notifies the owner each time the mouse enters or leaves the component.
 */
class HoverListener extends MouseAdapter {
    private final MenuBarOwner owner;

    HoverListener(MenuBarOwner owner) {
        this.owner = owner;
    }

    /**
     * @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent e) {
        owner.show();
    }

    /**
     * @see java.awt.event.MouseAdapter#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e) {
        owner.hide();
    }
}
