/*
 * Routes every property-change event, unchanged, to the static FrameWithCommand.propertyChanged
 * together with the frame given at construction; the listener keeps no other state.
 */
package com.bravirel.popup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ModelPropertyListener implements PropertyChangeListener
{
    private final FrameWithCommand owner;
    
    private ModelPropertyListener(final FrameWithCommand owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
        FrameWithCommand.propertyChanged(this.owner, propertyChangeEvent);
    }
    
    ModelPropertyListener(final FrameWithCommand frameWithCommand, final Ping ping) {
        this(frameWithCommand);
    }
}
