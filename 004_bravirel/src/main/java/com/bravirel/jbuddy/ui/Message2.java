package com.bravirel.jbuddy.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Marks a {@link FlatButton} as hovered while the mouse is over it, so that its
 * border is drawn.
 */
class Message2 extends MouseAdapter {
    private final FlatButton button;

    Message2(FlatButton button) {
        this.button = button;
    }

    public void mouseEntered(MouseEvent e) {
        button.hovered = true;
        button.repaint();
    }

    public void mouseExited(MouseEvent e) {
        button.hovered = false;
        button.repaint();
    }
}
