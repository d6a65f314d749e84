package com.bravirel.tree.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Forgets the expanded paths that left the tree when its model's options regroup the nodes. */
class NodeChangeHandler implements PropertyChangeListener {
	private final ExpandableTreeUI ui;

	NodeChangeHandler(ExpandableTreeUI ui, Object unused) {
		this.ui = ui;
	}

	public void propertyChange(PropertyChangeEvent e) {
		ExpandableTreeUI.pruneExpanded(ui);
	}
}
