package com.bravirel.spell.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fires when a {@link ChangeDebouncer}'s timer runs out: the pending change is
 * over, so it is no longer pending.
 */
class TimerAction implements ActionListener {
    private final ChangeDebouncer owner;

    TimerAction(ChangeDebouncer owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.cancel();
    }
}
