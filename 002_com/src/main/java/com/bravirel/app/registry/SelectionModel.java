package com.bravirel.app.registry;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** Selects the entries of a domain; its listeners are told of each change. */
public class SelectionModel {
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void setSelected(Node2 entry, boolean selected) {
		entry.set(Node2.SELECTED, selected);
		changeSupport.firePropertyChange("selection", null, entry);
	}

	public void addListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
}
