package com.bravirel.jbuddy.ui;

import java.awt.Font;

import javax.swing.JMenuItem;

/**
 * The heading of a menu: its name in bold; it cannot be chosen.
 */
class MenuHeader extends JMenuItem {

    MenuHeader(String text) {
        super(text);
        setEnabled(false);
    }

    public void updateUI() {
        super.updateUI();
        setFont(getFont().deriveFont(Font.BOLD));
    }
}
