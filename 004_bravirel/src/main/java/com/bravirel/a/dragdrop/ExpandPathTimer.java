package com.bravirel.a.dragdrop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * One-shot timer that expands the hovered node.
 *
 */
class ExpandPathTimer extends Timer {

    /**
     * The handler.
     *
     */
    private final TreeDropListener handler;

    /**
     * Constructor.
     *
     * @param handler The handler.
     * @param initialDelayInCeiling The timeout.
     * @param object The listener.
     */
    ExpandPathTimer(TreeDropListener handler, int initialDelayInCeiling, ActionListener object) {

        super(initialDelayInCeiling, object);

        this.handler = handler;

        setRepeats(false);
    }

    /**
     * Expands the hovered path and remembers the expanded node.
     *
     * @param e The event.
     */
    protected void fireActionPerformed(ActionEvent e) {

        TreeDropListener.getHandler(handler).tree.expandPath(handler.hoverNode.getTreePath());
        handler.expandedNodes.addFirst(handler.hoverNode);
    }
}
