package com.bravirel.jbuddy.ui;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.bravirel.core.MenuCommand;

/**
 * The menu item that opens commands with an entry ({@link PopupMenuBuilder3}):
 * it shows the entry as the tree does; choosing it remembers the entry for the
 * commands' page and opens each command in the entry's owner.
 */
class MenuEntryItem extends JMenuItem {
    private final JPopupMenu popup;
    private final MenuEntry entry;
    private final MenuCommand[] commands;

    MenuEntryItem(JPopupMenu popup, MenuEntry entry, MenuCommand[] commands) {
        this.popup = popup;
        this.entry = entry;
        this.commands = commands;
        PopupMenuBuilder.copyLabel(this, entry);
        new ButtonStateAdapter(this, this);
    }

    static void activate(MenuEntryItem item) {
        item.popup.setVisible(false);
        MessageFactory.remember(item.commands, item.entry);
        BoundsKey owner = BuddyListPanel.getInstance().findOwner(item.entry.getOwnerKey());
        if (owner == null) {
            return;
        }
        for (int i = 0; i < item.commands.length; i++) {
            Session.getInstance().open(owner, item.commands[i]);
        }
    }
}
