/*
 * Key listener for the selection overlay: pressing Escape hides the owner's overlay, and every
 * other key is ignored.
 */
package com.bravirel.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Escape closes the selection overlay without a region.
 */
class KeyHandler extends KeyAdapter {
    private final SelectionOverlay owner;

    KeyHandler(SelectionOverlay owner, Object access) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            owner.overlay.hide();
    }
}
