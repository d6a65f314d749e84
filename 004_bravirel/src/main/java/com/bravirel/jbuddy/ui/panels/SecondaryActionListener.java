/*
 * Action listener that forwards each action event to the dialog's performSecondaryAction; the
 * event itself is not read.
 */
package com.bravirel.jbuddy.ui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryActionListener implements ActionListener {

    private final DateRangeDialog dialog;

    SecondaryActionListener(DateRangeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        this.dialog.performSecondaryAction();
    }
}
