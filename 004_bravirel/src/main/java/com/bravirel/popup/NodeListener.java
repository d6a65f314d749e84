package com.bravirel.popup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Passes the changes of a window manager's properties to its preferences. */
class NodeListener implements PropertyChangeListener {
    private final PreferencesSync owner;

    NodeListener(PreferencesSync owner, Object unused) {
        this.owner = owner;
    }

    public void propertyChange(PropertyChangeEvent event) {
        owner.onPropertyChanged(event);
    }
}
