package com.bravirel.tree.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Shows the panel anew when the tree's model changes its options. */
class ContextListener implements PropertyChangeListener {
	private final NodeCellPanel panel;

	ContextListener(NodeCellPanel panel, Object unused) {
		this.panel = panel;
	}

	public void propertyChange(PropertyChangeEvent e) {
		NodeCellPanel.refreshFromOuter(panel);
	}
}
