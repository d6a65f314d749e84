package com.bravirel.jbuddy.ui;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * The state of a connection as the user sees it: a line of text and, while
 * the connection is being made, a busy icon.
 */
class Session2 extends JLabel {
    private static final Icon BUSY = UIManager.getIcon("OptionPane.informationIcon");

    void setConnecting(boolean connecting) {
        setIcon(connecting ? BUSY : null);
    }

    void setStatus(String status) {
        setText(status);
    }
}
