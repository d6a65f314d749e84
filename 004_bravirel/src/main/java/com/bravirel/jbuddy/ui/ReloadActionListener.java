/*
 * Action listener that reloads its target view on every action event, without checking the event's
 * source.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadActionListener
implements ActionListener {
    private final ReloadableView target;

    ReloadActionListener(ReloadableView view) {
        this.target = view;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.target.reload();
    }
}
