package com.bravirel.ui;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * A left-button drag on the selection overlay selects a region: pressing sets
 * its corner, releasing ends it. A click without a drag selects nothing; a
 * region hides the overlay and goes to its host.
 */
class MouseHandler extends MouseAdapter {
    private final SelectionOverlay owner;

    MouseHandler(SelectionOverlay owner, Object access) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e))
            return;
        SelectionOverlay.setAnchorPoint(owner, e.getPoint());
        SelectionOverlay.setCurrentPoint(owner, e.getPoint());
        SelectionOverlay.refreshSelection(owner);
        owner.repaint();
    }

    public void mouseReleased(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e) || SelectionOverlay.getAnchorPoint(owner) == null)
            return;
        SelectionOverlay.setCurrentPoint(owner, e.getPoint());
        SelectionOverlay.refreshSelection(owner);
        SelectionOverlay.setAnchorPoint(owner, null);
        Rectangle region = SelectionOverlay.getSelectionRect(owner);
        // a 1x1 region is a click without a drag
        if (region.width == 1 && region.height == 1) {
            owner.repaint();
            return;
        }
        RegionTask.finish(owner.overlay, region);
    }
}
