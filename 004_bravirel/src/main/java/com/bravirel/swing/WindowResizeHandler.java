/*
 * Tracks one drag of a panel's grip. A press on the grip records the screen point and the window
 * size, each drag sets the size to that start size plus the offset moved, and release ends the
 * drag.
 */
package com.bravirel.swing;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/** Resizes the window of a {@link CornerGripPanel} when its grip is dragged. */
class WindowResizeHandler extends MouseInputAdapter {
    private final CornerGripPanel panel;
    /**
     * Null when no grip drag is under way, so drags that began off the grip do nothing.
     */
    private Point start;
    private Dimension startSize;

    WindowResizeHandler(CornerGripPanel panel) {
        this.panel = panel;
    }

    public void mouseMoved(MouseEvent event) {
        panel.setCursor(CornerGripPanel.isGripHit(panel, event)
                ? Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR) : Cursor.getDefaultCursor());
    }

    public void mousePressed(MouseEvent event) {
        Window window = SwingUtilities.getWindowAncestor(panel);
        if (window == null || !CornerGripPanel.isGripHit(panel, event)) {
            return;
        }
        start = event.getLocationOnScreen();
        startSize = window.getSize();
    }

    public void mouseDragged(MouseEvent event) {
        Window window = SwingUtilities.getWindowAncestor(panel);
        if (start == null || window == null) {
            return;
        }
        // Screen coordinates stay fixed while the panel moves with the resized window. For
        // example, a press at (500,400) on a 300x200 window, dragged to (520,390), gives 320x190.
        Point point = event.getLocationOnScreen();
        window.setSize(startSize.width + point.x - start.x, startSize.height + point.y - start.y);
        window.validate();
    }

    public void mouseReleased(MouseEvent event) {
        start = null;
    }
}
