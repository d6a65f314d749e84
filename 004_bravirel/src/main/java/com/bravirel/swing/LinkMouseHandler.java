package com.bravirel.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Runs the actions of an {@link ActionLabel} when it is clicked while enabled. */
class LinkMouseHandler extends MouseAdapter {
    private final ActionLabel label;

    LinkMouseHandler(ActionLabel label) {
        this.label = label;
    }

    public void mouseClicked(MouseEvent event) {
        if (label.isEnabled()) {
            label.fireActions();
        }
    }
}
