package com.bravirel.swing;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/** Follows the mouse on a tracked window: a press starts a snapping drag, dragging moves its group, the release ends it. */
class MouseHandler extends MouseInputAdapter {
    private final WindowSnapper snapper;

    MouseHandler(WindowSnapper snapper, Object unused) {
        this.snapper = snapper;
    }

    public void mousePressed(MouseEvent event) {
        WindowSnapper.handlePress(snapper, event);
    }

    public void mouseDragged(MouseEvent event) {
        WindowSnapper.handleDrag(snapper, event);
    }

    public void mouseReleased(MouseEvent event) {
        WindowSnapper.resetState(snapper);
    }
}
