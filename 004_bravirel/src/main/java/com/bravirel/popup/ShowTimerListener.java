/*
 * Holds what a delayed hover popup needs and, when its action fires, asks the owning frame to show
 * that popup. The entry, base and bounds are fixed at construction, so the popup shows what was
 * under the mouse when the delay began.
 */
package com.bravirel.popup;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.bravirel.core.MenuCommand;

/** Shows a hover popup when its delay has run out. */
class ShowTimerListener implements ActionListener {
    private final FrameWithCommand owner;
    private final BaseCommand base;
    private final MenuCommand command;
    private final Rectangle bounds;
    private final boolean leftAlign;

    ShowTimerListener(FrameWithCommand owner, BaseCommand base, MenuCommand command, Rectangle bounds,
            boolean leftAlign) {
        this.owner = owner;
        this.base = base;
        this.command = command;
        this.bounds = bounds;
        this.leftAlign = leftAlign;
    }

    /**
     * The last argument to showPopup is always false from this listener.
     */
    public void actionPerformed(ActionEvent e) {
        owner.showPopup(base, command, bounds, leftAlign, false);
    }
}
