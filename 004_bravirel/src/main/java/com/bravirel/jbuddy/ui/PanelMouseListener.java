package com.bravirel.jbuddy.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows a {@link DropTargetPanel} active while the mouse is pressed on it (a
 * drag may start there).
 */
class PanelMouseListener extends MouseAdapter {
    private final DropTargetPanel panel;

    PanelMouseListener(DropTargetPanel panel) {
        this.panel = panel;
    }

    public void mousePressed(MouseEvent e) {
        DropTargetPanel.setDragEnabled(panel, true);
    }

    public void mouseReleased(MouseEvent e) {
        DropTargetPanel.setDragEnabled(panel, false);
    }
}
