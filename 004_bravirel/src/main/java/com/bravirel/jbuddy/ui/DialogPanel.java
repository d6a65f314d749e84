package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * A dialog that asks for one line of text; the input field has the focus as
 * soon as the dialog shows.
 */
class DialogPanel extends JDialog {
    /** The message, the input field and the two buttons. */
    static class Content extends JPanel {
        final JTextField inputField = new JTextField(24);
        final TwoButtonPanel buttons = new TwoButtonPanel(UIManager.getString("OptionPane.okButtonText"),
                UIManager.getString("OptionPane.cancelButtonText"));

        Content(String message) {
            super(new BorderLayout(6, 6));
            setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            add(new JLabel(message), BorderLayout.NORTH);
            add(inputField, BorderLayout.CENTER);
            add(buttons, BorderLayout.SOUTH);
        }
    }

    private final Content content;

    DialogPanel(Frame owner, String title, String message) {
        super(owner, title, true);
        content = new Content(message);
        setContentPane(content);
        getRootPane().setDefaultButton(TwoButtonPanel.getFirstButton(content.buttons));
        addComponentListener(new FocusOnShowAdapter(this));
        pack();
        setLocationRelativeTo(owner);
    }

    /** Shows the dialog; the text typed in, or null when the user cancels. */
    String ask() {
        setVisible(true);
        return content.buttons.getChoice() == 1 ? content.inputField.getText() : null;
    }

    static Content getContent(DialogPanel dialog) {
        return dialog.content;
    }
}
