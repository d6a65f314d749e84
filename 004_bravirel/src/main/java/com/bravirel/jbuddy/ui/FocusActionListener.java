/*
 * Action listener that, for events from the owner's action button only, performs the owner's
 * action and then moves keyboard focus to the owner's focus target.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FocusActionListener implements ActionListener {
    private final ActionOwner owner;

    private FocusActionListener(ActionOwner owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() != owner.actionButton) {
            return;
        }

        ActionOwner.performAction(owner);
        owner.focusTarget.grabFocus();
    }

    /**
     * The context argument is ignored; only the owner is kept.
     */
    FocusActionListener(ActionOwner owner, ContextOwner context) {
        this(owner);
    }
}
