/*
 * Copies a component's value into its binding target: on any property change it reads the
 * ComponentBinding's component value and sets it on that binding's target, ignoring which property
 * changed or the event's values.
 */
package com.bravirel.popup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ComponentPropertyListener implements PropertyChangeListener
{
    private final ComponentBinding owner;
    
    private ComponentPropertyListener(final ComponentBinding owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
        this.owner.target.setValue(this.owner.component.getValue());
    }
    
    ComponentPropertyListener(final ComponentBinding componentBinding, final ComponentBindingAccess access) {
        this(componentBinding);
    }
}
