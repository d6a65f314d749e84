/*
 * Forwards button clicks on an OptionDialog: in mode 0 a click whose source is the dialog's
 * okButton calls onOk and one from cancelButton calls onCancel, matched by identity; other sources
 * do nothing.
 */
package com.bravirel.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class DialogButtonListener implements ActionListener {

    private final OptionDialog dialog;

    protected DialogButtonListener(final OptionDialog d) {
        super();
        this.dialog = d;
    }

    public void actionPerformed(final ActionEvent e) {
        final int mode = Flags.mode;
        final Object source = e.getSource();
        JButton button = this.dialog.okButton;
        if (mode == 0) {
            if (source == button) {
                this.dialog.onOk();
                return;
            }
            button = this.dialog.cancelButton;
        }
        if (source == button) {
            this.dialog.onCancel();
        }
    }
}
