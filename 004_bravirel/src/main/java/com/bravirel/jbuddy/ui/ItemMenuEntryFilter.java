package com.bravirel.jbuddy.ui;

import com.bravirel.core.Filter;

/**
 * Keeps the entries ({@link MenuEntry}) whose owner is of the kind of an
 * {@link ItemMenu} and shown.
 */
class ItemMenuEntryFilter extends Filter {
    private final ItemMenu menu;

    ItemMenuEntryFilter(ItemMenu menu) {
        this.menu = menu;
    }

    public boolean accept(Object entry) {
        BoundsKey owner = BuddyListPanel.getInstance().getKey(((MenuEntry) entry).getId());
        return owner != null && !owner.isHidden() && BuddyListPanel.getInstance().getKeys(ItemMenu.getKind(menu)).contains(owner);
    }
}
