package com.bravirel.jbuddy.ui;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

/**
 * Lets a {@link DropTargetPanel} take the drags it accepts: the panel is
 * active while such a drag is over it, and handles the drop.
 */
class PanelDropListener implements DropTargetListener {
    private final DropTargetPanel panel;

    PanelDropListener(DropTargetPanel panel) {
        this.panel = panel;
    }

    public void dragEnter(DropTargetDragEvent e) {
        dragOver(e);
    }

    public void dragOver(DropTargetDragEvent e) {
        boolean accept = panel.acceptDrag(e);
        DropTargetPanel.setDropEnabled(panel, accept);
        if (accept) {
            e.acceptDrag(e.getDropAction());
        } else {
            e.rejectDrag();
        }
    }

    public void dropActionChanged(DropTargetDragEvent e) {
        dragOver(e);
    }

    public void dragExit(DropTargetEvent e) {
        DropTargetPanel.setDropEnabled(panel, false);
    }

    public void drop(DropTargetDropEvent e) {
        DropTargetPanel.setDropEnabled(panel, false);
        panel.handleDrop(e);
        e.dropComplete(true);
    }
}
