package com.bravirel.jbuddy.ui;

import java.util.List;

/**
 * Gives an {@link AbstractPopupMenu} its entries and is told which one the user chose.
 */
interface PopupOwner {

    /** The names of the entries, in order; a null entry is a separator. */
    List getItems();

    /** The user chose the entry of this name. */
    void itemSelected(String name);
}
