package com.bravirel.ui;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import com.bravirel.utils.FeatureFlags;

/**
 * Handles mouse actions on the selection overlay while it is active.
 *
 * <p>A left-button drag defines the selection area. Right-click, or
 * Ctrl+left-click when the feature flag is set, hides the overlay and starts a
 * delayed action when no drag is in progress. A plain left-click release
 * finishes the drag area, hides the overlay and starts a delayed action with
 * that area.</p>
 */
class SelectionMouseListener2 extends MouseAdapter {
    private final SelectionOverlay owner;

    /**
     * Stores the owning selection model.
     *
     * @param owner selection model controlled by this listener
     */
    private SelectionMouseListener2(SelectionOverlay owner) {
        this.owner = owner;
    }

    SelectionMouseListener2(SelectionOverlay owner, Object access) {
        this(owner);
    }

    /**
     * Starts a drag selection on left-button press, except Ctrl+left-click
     * when the feature flag is set.
     *
     * <p>The selection anchor is set to the pressed point, the area is cleared,
     * and the overlay is repainted.</p>
     *
     * @param event mouse press event
     */
    @Override
    public void mousePressed(MouseEvent event) {
        if (!SwingUtilities.isLeftMouseButton(event)) {
            return;
        }
        if (FeatureFlags.isSet() && event.isControlDown()) {
            return;
        }

        SelectionOverlay.setAnchorPoint(owner, event.getPoint());
        SelectionOverlay.setSelectionRect(owner, null);
        owner.repaint();
    }

    /**
     * Handles right-click, Ctrl+left-click, and plain left-click releases.
     *
     * <p>Right-click, or Ctrl+left-click when the feature flag is set, hides
     * the overlay and starts a delayed action unless a drag is in progress.
     * A plain left-click finishes the drag area and clears the anchor; a 1x1
     * area only repaints the overlay, any other area hides the overlay and is
     * passed to a delayed action.</p>
     *
     * @param event mouse release event
     */
    @Override
    public void mouseReleased(MouseEvent event) {

        if (SwingUtilities.isRightMouseButton(event)
                || FeatureFlags.isSet() && SwingUtilities.isLeftMouseButton(event) && event.isControlDown()) {
            if (SelectionOverlay.getAnchorPoint(owner) != null) {
                return;
            }
            owner.overlay.hide();
            Timer timer = new Timer(100, new DelayedAcceptAction(this));
            timer.setRepeats(false);
            timer.start();
            return;
        }

        if (!SwingUtilities.isLeftMouseButton(event)) {
            return;
        }
        SelectionOverlay.refreshSelection(owner);
        SelectionOverlay.setAnchorPoint(owner, null);

        // a 1x1 area is a click without a drag
        if (SelectionOverlay.getSelectionRect(owner).width == 1 && SelectionOverlay.getSelectionRect(owner).height == 1) {
            owner.repaint();
            return;
        }
        owner.overlay.hide();

        final Rectangle captured = SelectionOverlay.getSelectionRect(owner);
        Timer timer = new Timer(100, new RegionTask(owner.overlay, captured));
        timer.setRepeats(false);
        timer.start();
    }

    static SelectionOverlay getOwner(SelectionMouseListener2 listener) {
        return listener.owner;
    }
}
