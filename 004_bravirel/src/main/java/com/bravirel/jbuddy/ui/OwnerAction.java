/*
 * Swing action that, whatever the event, runs the owner's action through
 * ActionOwner.performAction.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OwnerAction extends AbstractAction {
    private final ActionOwner owner;

    OwnerAction(ActionOwner owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        ActionOwner.performAction(owner);
    }
}
