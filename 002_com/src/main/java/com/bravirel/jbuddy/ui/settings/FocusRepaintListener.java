package com.bravirel.jbuddy.ui.settings;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Draws an antialiased tree again when it gains or loses the focus.
 */
class FocusRepaintListener implements FocusListener {
    private final AntialiasedTree tree;

    FocusRepaintListener(AntialiasedTree tree) {
        this.tree = tree;
    }

    public void focusGained(FocusEvent e) {
        tree.repaint();
    }

    public void focusLost(FocusEvent e) {
        tree.repaint();
    }
}
