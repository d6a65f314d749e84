package com.bravirel.tree.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Shows the panel anew when the selection of its entry's domain changes. */
class RendererListener implements PropertyChangeListener {
	private final NodeCellPanel panel;

	RendererListener(NodeCellPanel panel, Object unused) {
		this.panel = panel;
	}

	public void propertyChange(PropertyChangeEvent e) {
		NodeCellPanel.refreshFromOuter(panel);
	}
}
