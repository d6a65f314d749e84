/*
 * On any property change, copies the NodeAdapter's current state into its view by passing
 * getState's result to view.setState; the event's name and values are not read.
 */
package com.bravirel.popup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class HierarchyPropertyListener implements PropertyChangeListener
{
    private final NodeAdapter owner;
    
    private HierarchyPropertyListener(final NodeAdapter owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
        this.owner.view.setState(this.owner.getState());
    }
    
    HierarchyPropertyListener(final NodeAdapter nodeAdapter, final NodeAdapterAccess access) {
        this(nodeAdapter);
    }
}
