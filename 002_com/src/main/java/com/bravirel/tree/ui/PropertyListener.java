package com.bravirel.tree.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Shows the panel anew when a property of the tree changes. */
class PropertyListener implements PropertyChangeListener {
	private final NodeCellPanel panel;

	PropertyListener(NodeCellPanel panel, Object unused) {
		this.panel = panel;
	}

	public void propertyChange(PropertyChangeEvent e) {
		NodeCellPanel.refreshFromOuter(panel);
	}
}
