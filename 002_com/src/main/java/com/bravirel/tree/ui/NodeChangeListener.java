/*
 * Property listener that refreshes its panel when the panel's entry reports a change.
 */
package com.bravirel.tree.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Shows the panel anew when its entry changes. */
class NodeChangeListener implements PropertyChangeListener {
	private final NodeCellPanel panel;

	NodeChangeListener(NodeCellPanel panel, Object unused) {
		this.panel = panel;
	}

	/**
	 * Any property name or value triggers a refresh. The event's contents are not read.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		NodeCellPanel.refreshFromOuter(panel);
	}
}
