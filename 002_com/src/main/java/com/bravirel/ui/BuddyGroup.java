/*
 * Wires a paste menu item. The constructor registers this object on the item's source for clicks
 * and on the text popup menu for its opening. Clicks paste into the target, and each opening
 * refreshes whether the item is enabled.
 */
package com.bravirel.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Pastes when the paste item is chosen, and enables it each time the menu opens.
 */
class BuddyGroup implements ActionListener, PopupMenuListener {
    private final PasteMenuItem item;

    BuddyGroup(PasteMenuItem item, JMenuItem source, TextPopupMenu menu) {
        this.item = item;
        source.addActionListener(this);
        menu.addPopupMenuListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        item.pasteIntoTarget();
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        item.updateEnabled();
    }

    /**
     * Closing or cancelling the menu needs no work, since the enabled state is checked again on
     * the next opening.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
