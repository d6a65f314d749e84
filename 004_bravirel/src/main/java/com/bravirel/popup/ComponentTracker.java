package com.bravirel.popup;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Keeps the place of a window each time it is moved. */
class ComponentTracker extends ComponentAdapter {
    private final WindowPositionStore store;

    ComponentTracker(WindowPositionStore store) {
        this.store = store;
    }

    public void componentMoved(ComponentEvent e) {
        store.saveLocation();
    }
}
