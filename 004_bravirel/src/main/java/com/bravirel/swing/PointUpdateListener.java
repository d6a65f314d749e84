package com.bravirel.swing;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Processes deferred point updates for window-snapping drags.
 *
 * <p>If the pending point has moved far enough from the last processed
 * point, the source window becomes the only active window. The pending point
 * is then taken over, cleared, and the owner is dragged to it.</p>
 */
class PointUpdateListener implements ActionListener {
    private final WindowSnapper owner;

    /**
     * Creates a PointUpdateListener instance.
     *
     * @param snapper owning window snapper
     */
    PointUpdateListener(WindowSnapper snapper) {
        owner = snapper;
    }

    /**
     * Processes a deferred point update and drags the owner to it.
     *
     * @param event timer event that triggered the update
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        Point last = WindowSnapper.getLastPoint(owner);
        Point press = WindowSnapper.getPressPoint(owner);
        if (last != null
                && WindowSnapper.pointDistance(press, last) >= WindowSnapper.releaseDistanceOf(owner)) {
            WindowSnapper.getGrouped(owner).clear();
            WindowSnapper.getGrouped(owner).add(WindowSnapper.getSourceWindow(owner));
        }
        WindowSnapper.startDrag(owner, press);
        WindowSnapper.setLastPoint(owner, null);
        if (last == null) {
            return;
        }
        WindowSnapper.dragGroupTo(owner, last);
    }
}
