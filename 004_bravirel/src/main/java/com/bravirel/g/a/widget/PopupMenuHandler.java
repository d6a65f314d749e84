package com.bravirel.g.a.widget;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * {@link PopupMenuHandler} updates its {@link ButtonBase} when the popup menu becomes visible.
 */
class PopupMenuHandler implements PopupMenuListener {

    private final ButtonBase owner;

    /**
     * Private constructor; the package uses the tagged one below.
     * @param owner {@link ButtonBase} owner
     */
    private PopupMenuHandler(ButtonBase owner) {
        this.owner = owner;
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        owner.updateState();
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    PopupMenuHandler(ButtonBase owner, ListenerTag tag) {
        this(owner);
    }
}
