/*
 * Shows a modal dialog whose two pickers share one policy object built with this dialog, so both
 * refuse the same days. The caller passes in the current range and calls setVisible, which blocks
 * until OK or Cancel disposes the dialog. The caller then checks isConfirmed before reading the
 * dates.
 */
package com.bravirel.jbuddy.ui.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.beans.PropertyVetoException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Asks for the days that a search of the chat history covers: from and to,
 * neither after today. OK keeps them, Cancel leaves them as they were.
 */
class DateRangeDialog extends JDialog {
    private final CustomDatePicker fromPicker = new CustomDatePicker();
    private final CustomDatePicker toPicker = new CustomDatePicker();
    /**
     * Both stay null until OK is pressed.
     */
    private Date fromDate;
    private Date toDate;
    private boolean confirmed;

    DateRangeDialog(Component owner, Date from, Date to) {
        // Application modality blocks input to every other window of the application while this
        // dialog is shown.
        super(SwingUtilities.getWindowAncestor(owner), "Dates", ModalityType.APPLICATION_MODAL);
        PastDateVetoPolicy policy = new PastDateVetoPolicy(this);
        fromPicker.setVetoPolicy(policy);
        toPicker.setVetoPolicy(policy);
        try {
            // A null date leaves the picker at its own starting value. A veto thrown by the from
            // picker skips the call that sets the to picker.
            if (from != null) {
                fromPicker.setDate(from);
            }
            if (to != null) {
                toPicker.setDate(to);
            }
        } catch (PropertyVetoException e) {
            // a day after today stays today
        }
        JPanel fields = new JPanel(new GridLayout(2, 2, 6, 6));
        fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
        fields.add(new JLabel("From:"));
        fields.add(fromPicker);
        fields.add(new JLabel("To:"));
        fields.add(toPicker);
        JButton ok = new JButton("OK");
        ok.addActionListener(new PrimaryActionListener(this));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new SecondaryActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter anywhere in the dialog presses OK.
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(owner);
    }

    /** Keeps the days picked and closes. */
    void performPrimaryAction() {
        // Any edit typed but not yet committed is committed first, so the dates read include it.
        fromPicker.commitEdit();
        toPicker.commitEdit();
        fromDate = fromPicker.getDate();
        toDate = toPicker.getDate();
        confirmed = true;
        dispose();
    }

    /** Closes, keeping nothing. */
    void performSecondaryAction() {
        dispose();
    }

    /**
     * Stays false on Cancel and when the window is closed from its frame, so the caller keeps its
     * old range.
     */
    boolean isConfirmed() {
        return confirmed;
    }

    Date getFromDate() {
        return fromDate;
    }

    Date getToDate() {
        return toDate;
    }
}
