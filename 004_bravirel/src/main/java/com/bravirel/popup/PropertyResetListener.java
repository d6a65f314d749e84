/*
 * Listens for property changes and asks the given WindowPositionStore to save its location
 * whenever the changed property's new value is false.
 */
package com.bravirel.popup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyResetListener implements PropertyChangeListener {
	private final WindowPositionStore parent;

	PropertyResetListener(WindowPositionStore parent) {
		this.parent = parent;
	}
	
	public void propertyChange(PropertyChangeEvent pce) {
		if (pce.getNewValue().equals(Boolean.FALSE)) {
			parent.saveLocation();
		}
	}
}
