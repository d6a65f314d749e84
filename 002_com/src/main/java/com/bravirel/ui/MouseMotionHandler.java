package com.bravirel.ui;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Follows the mouse on the selection overlay: the size label moves with it and,
 * during a drag, the region grows to it.
 */
class MouseMotionHandler extends MouseMotionAdapter {
    private final SelectionOverlay owner;

    MouseMotionHandler(SelectionOverlay owner, Object access) {
        this.owner = owner;
    }

    public void mouseMoved(MouseEvent e) {
        follow(e);
    }

    public void mouseDragged(MouseEvent e) {
        follow(e);
    }

    private void follow(MouseEvent e) {
        Rectangle last = SelectionOverlay.getSelectionRect(owner);
        // the area painted last time is cleared before the next paint
        SelectionOverlay.setLastSelectionRect(owner, last == null ? null : new Rectangle(last));
        SelectionOverlay.setCurrentPoint(owner, e.getPoint());
        SelectionOverlay.refreshSelection(owner);
        owner.repaint();
    }
}
