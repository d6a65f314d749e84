package com.bravirel.a.dragdrop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Timer that notifies the drag handler on each tick.
 *
 */
class AutoScrollTimer extends Timer {

    /**
     * The handler.
     *
     */
    private final TreeDragHandler handler;

    /**
     * Constructor.
     *
     * @param handler The handler.
     * @param delay The idle time between actions.
     * @param object The listener.
     */
    AutoScrollTimer(TreeDragHandler handler, int delay, ActionListener object) {

        super(delay, object);

        this.handler = handler;
    }

    /**
     * Forwards the tick to the handler instead of the listeners.
     *
     * @param e The event.
     */
    protected void fireActionPerformed(ActionEvent e) {

        TreeDragHandler.repositionFrom(handler);
    }
}
