/*
 * Adapts a Swing button into an ActionButton whose action activates the MenuEntryItem given at
 * construction, through MenuEntryItem.activate.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.g.a.widget.ActionButton;

import javax.swing.AbstractButton;

class ButtonStateAdapter extends ActionButton {

    private final MenuEntryItem tab;

    ButtonStateAdapter(MenuEntryItem tab, AbstractButton host) {
        super(host);
        this.tab = tab;
    }

    protected void onAction() {
        MenuEntryItem.activate(tab);
    }
}
