package com.bravirel.tree.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Hands a change of the hovered entry of a tree to its {@link TooltipManager}.
 */
class TooltipListener implements PropertyChangeListener {
	private final TooltipManager manager;

	TooltipListener(TooltipManager manager, Object tag) {
		this.manager = manager;
	}

	public void propertyChange(PropertyChangeEvent e) {
		TooltipManager.forwardPropertyChange(manager, e);
	}
}
