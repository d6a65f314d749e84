package com.bravirel.popup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Passes the changes of a tree view's state to its settings, which keep them. */
class SettingsListener implements PropertyChangeListener {
    private final TreeSettings owner;

    SettingsListener(TreeSettings owner, Object unused) {
        this.owner = owner;
    }

    public void propertyChange(PropertyChangeEvent event) {
        owner.onPropertyChange(event);
    }
}
