/*
 * Adapts an ActionTarget to a Swing Action: each actionPerformed call runs the target and ignores
 * the event.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ForwardingAction extends AbstractAction {
    private final ActionTarget target;

    ForwardingAction(ActionTarget target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.run();
    }
}
