package com.bravirel.tree.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Lays the tree out again when its model's options change. */
class ModelListener implements PropertyChangeListener {
	private final ExpandableTreeUI ui;

	ModelListener(ExpandableTreeUI ui, Object unused) {
		this.ui = ui;
	}

	public void propertyChange(PropertyChangeEvent e) {
		ExpandableTreeUI.doRefreshLayout(ui);
	}
}
