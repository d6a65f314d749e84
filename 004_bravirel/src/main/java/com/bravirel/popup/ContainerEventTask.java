/*
 * Posted with invokeLater, this runnable replays the stored event to the same listener on the
 * dispatch thread.
 */
package com.bravirel.popup;

import java.beans.PropertyChangeEvent;

class ContainerEventTask implements Runnable {

    private final ContainerEventListener listener;
    private final PropertyChangeEvent event;

    ContainerEventTask(ContainerEventListener panelListener, PropertyChangeEvent e) {
        listener = panelListener;
        event = e;
    }

    public void run() {
    	listener.propertyChange(event);
	}
}
