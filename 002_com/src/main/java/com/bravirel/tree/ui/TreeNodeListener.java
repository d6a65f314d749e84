package com.bravirel.tree.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Shows the panel anew when the container of its entry changes. */
class TreeNodeListener implements PropertyChangeListener {
	private final NodeCellPanel panel;

	TreeNodeListener(NodeCellPanel panel, Object unused) {
		this.panel = panel;
	}

	public void propertyChange(PropertyChangeEvent e) {
		NodeCellPanel.refreshFromOuter(panel);
	}
}
