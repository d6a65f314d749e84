package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import com.bravirel.popup.ThreadGuard;

/**
 * The entry at the foot of the document tree's context menu: the search of
 * the whole tree.
 */
class FooterMenu extends JMenuItem implements ActionListener {

    FooterMenu() {
        super("Search...");
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        ThreadGuard.showSearch(Session.getActiveFrame(), AppController.getInstance().getTreePanel());
    }
}
