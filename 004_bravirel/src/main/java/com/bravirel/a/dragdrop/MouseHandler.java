package com.bravirel.a.dragdrop;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Keeps where a drag started on the tree, so dragged windows keep their distance to the mouse. */
class MouseHandler extends MouseAdapter {
    private final TreeDragHandler handler;

    MouseHandler(TreeDragHandler handler) {
        this.handler = handler;
    }

    public void mousePressed(MouseEvent e) {
        handler.dragOffset = e.getPoint();
    }
}
