/*
 * Dispatches toolbar clicks to the owner by matching the event source against its first, second
 * and third buttons in that order; a source matching none is ignored.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class ToolbarActionListener implements ActionListener {
    private final ToolbarOwner owner;

    private ToolbarActionListener(ToolbarOwner owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == ToolbarOwner.getFirstButton(owner)) {
            owner.handleFirst();
        } else if (e.getSource() == ToolbarOwner.getSecondButton(owner)) {
            owner.handleSecond();
        } else if (e.getSource() == ToolbarOwner.getThirdButton(owner)) {
            owner.handleThird();
        }
    }

    /**
     * The scroll pane argument is dropped; only the owner is kept.
     */
    ToolbarActionListener(ToolbarOwner owner, NonWrappingScrollPane scrollPane) {
        this(owner);
    }
}
