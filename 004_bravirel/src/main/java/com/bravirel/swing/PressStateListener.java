package com.bravirel.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Tracks the mouse button state of an {@link AutoScrollTextPane}.
 *
 * <p>When a mouse button is pressed the listener sets the pane's
 * {@code atEnd} flag to {@code true}; on release the flag is set to
 * {@code false}.</p>
 */
class PressStateListener extends MouseAdapter {
    private final AutoScrollTextPane owner;

    /**
     * Creates a PressStateListener instance.
     *
     * @param pane owning text pane
     */
    private PressStateListener(AutoScrollTextPane pane) {
        this.owner = pane;
    }

    PressStateListener(AutoScrollTextPane pane, Object access) {
        this(pane);
    }

    /**
     * Sets the pane's flag when the user presses the mouse.
     *
     * @param event mouse press event
     */
    @Override
    public void mousePressed(MouseEvent event) {
        AutoScrollTextPane.setAtEnd(owner, true);
    }

    /**
     * Clears the pane's flag when the user releases the mouse.
     *
     * @param event mouse release event
     */
    @Override
    public void mouseReleased(MouseEvent event) {
        AutoScrollTextPane.setAtEnd(owner, false);
    }
}
