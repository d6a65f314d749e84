package com.bravirel.ui;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * A left-button drag on the screenshot panel selects a region: pressing sets its
 * corner, moving draws it, releasing ends it. A click without a drag selects
 * nothing; a region hides the panel and goes to the overlay's host.
 */
class SelectionMouseListener extends MouseAdapter {
    private final ScreenshotPanel owner;

    SelectionMouseListener(ScreenshotPanel owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e))
            return;
        owner.anchor = e.getPoint();
        owner.setMouseLocation(e.getPoint());
    }

    public void mouseMoved(MouseEvent e) {
        owner.setMouseLocation(e.getPoint());
    }

    public void mouseDragged(MouseEvent e) {
        owner.setMouseLocation(e.getPoint());
    }

    public void mouseReleased(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e) || owner.anchor == null)
            return;
        owner.setMouseLocation(e.getPoint());
        owner.anchor = null;
        Rectangle region = owner.selection;
        // a 1x1 region is a click without a drag
        if (region.width == 1 && region.height == 1)
            return;
        RegionTask.finish(owner.settings, region);
    }
}
