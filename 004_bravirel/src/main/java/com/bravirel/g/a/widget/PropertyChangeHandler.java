package com.bravirel.g.a.widget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A {@link PropertyChangeHandler} updates its {@link ButtonBase} on every {@link PropertyChangeEvent}
 */
class PropertyChangeHandler implements PropertyChangeListener {

    private final ButtonBase owner;

    /**
     * Private constructor; the package uses the tagged one below.
     * @param owner {@link ButtonBase} owner
     */
    private PropertyChangeHandler(ButtonBase owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        owner.updateState();
    }

    PropertyChangeHandler(ButtonBase owner, ListenerTag tag) {
        this(owner);
    }
}
