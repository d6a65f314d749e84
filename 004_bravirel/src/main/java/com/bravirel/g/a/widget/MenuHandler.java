package com.bravirel.g.a.widget;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * A {@link MenuHandler} updates its {@link ButtonBase} when the menu gets selected
 */
class MenuHandler implements MenuListener {

    private final ButtonBase owner;

    /**
     * Private constructor; the package uses the tagged one below.
     * @param owner {@link ButtonBase} owner
     */
    private MenuHandler(ButtonBase owner) {
        this.owner = owner;
    }

    @Override
    public void menuSelected(MenuEvent e) {
        owner.updateState();
    }

    @Override
    public void menuDeselected(MenuEvent e) {
    }

    @Override
    public void menuCanceled(MenuEvent e) {
    }

    MenuHandler(ButtonBase owner, ListenerTag tag) {
        this(owner);
    }
}
