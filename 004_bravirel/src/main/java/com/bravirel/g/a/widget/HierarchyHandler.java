package com.bravirel.g.a.widget;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 * A {@link HierarchyHandler} reports parent changes of the wrapped component to its {@link ButtonBase}
 */
class HierarchyHandler implements HierarchyListener {

    private final ButtonBase owner;

    /**
     * Private constructor; the package uses the tagged one below.
     * @param owner {@link ButtonBase} owner
     */
    private HierarchyHandler(ButtonBase owner) {
        this.owner = owner;
    }

    @Override
    public void hierarchyChanged(HierarchyEvent e) {
        if((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0)
            ButtonBase.setAttached(owner, owner.component.getParent() != null);
    }

    HierarchyHandler(ButtonBase owner, ListenerTag tag) {
        this(owner);
    }
}
