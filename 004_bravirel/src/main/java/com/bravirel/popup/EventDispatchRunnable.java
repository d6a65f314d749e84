/*
 * Carries one property-change event to the event dispatch thread: EditorPropertyListener queues it
 * with invokeLater, and run hands the saved event back to that listener's propertyChange.
 */
package com.bravirel.popup;

import java.beans.PropertyChangeEvent;

class EventDispatchRunnable implements Runnable
{
    private final PropertyChangeEvent event;
    private final EditorPropertyListener listener;
    
    EventDispatchRunnable(final EditorPropertyListener listener, final PropertyChangeEvent event) {
        super();
        this.listener = listener;
        this.event = event;
    }
    
    @Override
    public void run() {
        this.listener.propertyChange(this.event);
    }
}
