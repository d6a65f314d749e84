/*
 * Passes a container's property changes to its ContainerView on the AWT dispatch thread. Events
 * that arrive on other threads are posted back through ContainerEventTask, which re-enters
 * propertyChange on that thread. Outside callers must use the constructor that takes an
 * AccessToken.
 */
package com.bravirel.popup;

import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import com.bravirel.core.ContainerNode;

class ContainerEventListener implements PropertyChangeListener {

    private final ContainerView owner;

    private ContainerEventListener(ContainerView container) {
        owner = container;
    }

    public void propertyChange(PropertyChangeEvent event) {
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(new ContainerEventTask(this, event));
            return;
        }
        owner.containerChanged((ContainerNode) event.getSource());
    }

    ContainerEventListener(ContainerView container, AccessToken token) {
        this(container);
    }
}
