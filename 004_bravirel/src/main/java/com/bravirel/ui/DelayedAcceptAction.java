package com.bravirel.ui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Accepts the selection overlay without a dragged region (a right-click, or a
 * Control-click on Mac OS): once the overlay has gone from the screen, its host
 * is handed the whole overlay, that is the whole screen.
 */
class DelayedAcceptAction implements ActionListener {
    private final SelectionMouseListener2 listener;

    DelayedAcceptAction(SelectionMouseListener2 listener) {
        this.listener = listener;
    }

    public void actionPerformed(ActionEvent e) {
        SelectionOverlay owner = SelectionMouseListener2.getOwner(listener);
        owner.overlay.owner.regionSelected(new Rectangle(owner.getSize()));
    }
}
