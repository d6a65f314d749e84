package com.bravirel.jbuddy.ui;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * A menu item that stands for a key of a {@link BuddyListPanel}, such as a
 * buddy group; choosing it shows that group's buddies.
 */
class ItemComponent extends JMenuItem {
    private final BuddyListPanel owner;
    private final NodeKey key;

    ItemComponent(BuddyListPanel owner, NodeKey key, Icon icon) {
        super(key.getId(), icon);
        this.owner = owner;
        this.key = key;
    }

    Object getItem() {
        return key;
    }

    static NodeKey getKey(ItemComponent item) {
        return item.key;
    }
}
