/*
 * Routes a button click to its TwoButtonPanel by comparing the event source by identity with the
 * panel's first and second buttons. An event from any other source is ignored.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ButtonActionListener implements
        ActionListener {

    private final TwoButtonPanel owner;

    protected ButtonActionListener(TwoButtonPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == TwoButtonPanel.getFirstButton(owner)) {
            owner.firstButtonPressed();
        } else if (source == TwoButtonPanel.getSecondButton(owner)) {
            owner.secondButtonPressed();
        }
    }
}
