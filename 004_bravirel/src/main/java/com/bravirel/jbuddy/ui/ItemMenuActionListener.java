package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

/**
 * The two fixed items of an {@link ItemMenu}: the first logs in every shown
 * account of the menu's kind that is offline; the second opens the
 * preferences, where the accounts are kept.
 */
class ItemMenuActionListener implements ActionListener {
    private final ItemMenu menu;

    ItemMenuActionListener(ItemMenu menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == ItemMenu.getFirstItem(menu)) {
            for (Iterator it = BuddyListPanel.getInstance().getKeys(ItemMenu.getKind(menu)).iterator(); it.hasNext();) {
                BoundsKey card = (BoundsKey) it.next();
                if (!card.isHidden() && !card.isConnected()) {
                    new ContentAction(card).actionPerformed(e);
                }
            }
        } else if (e.getSource() == ItemMenu.getSecondItem(menu)) {
            MainFrame.getPreferencesDialog().setVisible(true);
        }
    }
}
