/*
 * Wires a select-all menu item. The constructor registers this object on the item's source for
 * clicks and on the text popup menu for its opening. Each click is forwarded to select all in the
 * target, and each opening updates whether the item is enabled.
 */
package com.bravirel.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Selects all when the select-all item is chosen, and enables it each time the menu opens.
 */
class BuddyChannel implements ActionListener, PopupMenuListener {
    private final SelectAllMenuItem2 item;

    BuddyChannel(SelectAllMenuItem2 item, JMenuItem source, TextPopupMenu menu) {
        this.item = item;
        source.addActionListener(this);
        menu.addPopupMenuListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        item.selectAllInTarget();
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        item.updateEnabled();
    }

    /**
     * Nothing needs doing on close or cancel, because the enabled state is recomputed the next
     * time the menu opens.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
