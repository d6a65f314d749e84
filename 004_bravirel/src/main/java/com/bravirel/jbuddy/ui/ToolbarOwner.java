/*
 * Builds a non-modal dialog owned by the host's frame that shows the host's text in a read-only
 * pane, with a right-aligned row of three buttons sharing one listener. The handle methods do the
 * buttons' work. The static getters hand out the buttons, so code given the dialog can tell which
 * one fired.
 */
package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.FileWriter;
import java.io.Writer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;

/**
 * A dialog that shows the text of a {@link DialogHost} unwrapped, with three
 * buttons: copy it, save it to a file, close the dialog.
 */
class ToolbarOwner extends JDialog {
    private final DialogHost host;
    private final NonWrappingScrollPane textPane;
    private final JButton firstButton = new JButton("Copy");
    private final JButton secondButton = new JButton("Save");
    private final JButton thirdButton = new JButton("Close");

    ToolbarOwner(DialogHost host) {
        super(host.getFrame(), host.getTitle());
        this.host = host;
        textPane = new NonWrappingScrollPane(this);
        textPane.setEditable(false);
        // The pane gets the text once, here, and later changes to the host's text do not reach it.
        // Copy and save read the host again at the time they run.
        textPane.setText(host.getText());
        getContentPane().add(new JScrollPane(textPane), BorderLayout.CENTER);
        PreferredSizePanel buttons = new PreferredSizePanel(this, new FlowLayout(FlowLayout.RIGHT));
        ToolbarActionListener listener = new ToolbarActionListener(this, textPane);
        JButton[] all = {firstButton, secondButton, thirdButton};
        // Adding the buttons in array order puts Copy, Save and Close left to right, and the one
        // listener serves all three.
        for (int i = 0; i < all.length; i++) {
            all[i].addActionListener(listener);
            buttons.add(all[i]);
        }
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(500, 350);
        setLocationRelativeTo(host.getFrame());
    }

    /** Copies the text to the clipboard. */
    void handleFirst() {
        // With a null owner, nothing is notified when another program takes over the clipboard.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(host.getText()), null);
    }

    /** Saves the text to a file that the user chooses. */
    void handleSecond() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            // FileWriter uses the platform's default charset and replaces any existing contents of
            // the file. A failure to open, write or close only beeps and shows no message.
            Writer out = new FileWriter(chooser.getSelectedFile());
            try {
                out.write(host.getText());
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    void handleThird() {
        dispose();
    }

    static JButton getFirstButton(ToolbarOwner owner) {
        return owner.firstButton;
    }

    static JButton getSecondButton(ToolbarOwner owner) {
        return owner.secondButton;
    }

    static JButton getThirdButton(ToolbarOwner owner) {
        return owner.thirdButton;
    }
}
