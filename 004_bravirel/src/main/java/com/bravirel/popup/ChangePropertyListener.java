/*
 * Property-change listener that ignores the event's details and asks its NodeAdapter to refresh on
 * every change, whatever property name, old value or new value it carries.
 */
package com.bravirel.popup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ChangePropertyListener implements PropertyChangeListener
{
    private final NodeAdapter owner;
    
    private ChangePropertyListener(final NodeAdapter owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
        this.owner.refresh();
    }
    
    ChangePropertyListener(final NodeAdapter nodeAdapter, final NodeAdapterAccess access) {
        this(nodeAdapter);
    }
}
