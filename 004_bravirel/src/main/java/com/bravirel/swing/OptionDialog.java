/*
 * A modal dialog whose subclass fills the content area while the constructor puts OK and Cancel in
 * a trailing row at the bottom. onOk notifies every registered action listener and then disposes
 * the dialog; onCancel and the window's close box only dispose it, so listeners hear of OK alone.
 */
package com.bravirel.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * A modal dialog with OK and Cancel buttons under its content. OK tells the
 * action listeners and closes the dialog; Cancel only closes it.
 */
public class OptionDialog extends JDialog {
    /**
     * Button texts come from the look and feel's defaults, so they follow its language.
     */
    final JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    final JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    private final EventListenerList listeners = new EventListenerList();

    public OptionDialog(Window owner, String title) {
        super(owner, title, ModalityType.APPLICATION_MODAL);
        // A single listener is shared by both buttons.
        ActionListener buttonListener = new DialogButtonListener(this);
        okButton.addActionListener(buttonListener);
        cancelButton.addActionListener(buttonListener);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Makes Enter press OK.
        getRootPane().setDefaultButton(okButton);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    public void addActionListener(ActionListener listener) {
        listeners.add(ActionListener.class, listener);
    }

    public void removeActionListener(ActionListener listener) {
        listeners.remove(ActionListener.class, listener);
    }

    protected void onOk() {
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);
        // Takes a copy of the listeners, so one that removes itself while notified does not upset
        // the loop.
        ActionListener[] all = listeners.getListeners(ActionListener.class);
        for (int i = 0; i < all.length; i++) {
            all[i].actionPerformed(event);
        }
        // Disposing after the listeners lets them still read the dialog's fields; a listener that
        // throws leaves the dialog open.
        dispose();
    }

    protected void onCancel() {
        dispose();
    }
}
