/*
 * Forwards property changes from counted nodes to a NodeAdapter's updateNode on the Swing event
 * dispatch thread.
 */
package com.bravirel.popup;

import com.bravirel.core.CountedNode;

import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class EditorPropertyListener implements PropertyChangeListener
{
    private final NodeAdapter owner;
    
    private EditorPropertyListener(final NodeAdapter owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
        // Off the dispatch thread, the event is re-posted through EventDispatchRunnable, which
        // calls this method again on the EDT, and the current call returns.
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(new EventDispatchRunnable(this, propertyChangeEvent));
            if (!NodeTreeModel.altFlow) {
                return;
            }
        }
        // The event source must be a CountedNode, or the cast throws ClassCastException.
        this.owner.updateNode((CountedNode)propertyChangeEvent.getSource());
    }
    
    EditorPropertyListener(final NodeAdapter nodeAdapter, final NodeAdapterAccess access) {
        this(nodeAdapter);
    }
}
