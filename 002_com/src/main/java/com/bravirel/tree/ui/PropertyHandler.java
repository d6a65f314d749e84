package com.bravirel.tree.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JTree;

/** Moves the UI's listeners to the tree's new model when the model is replaced. */
class PropertyHandler implements PropertyChangeListener {
	private final ExpandableTreeUI ui;

	PropertyHandler(ExpandableTreeUI ui, Object unused) {
		this.ui = ui;
	}

	public void propertyChange(PropertyChangeEvent e) {
		if (JTree.TREE_MODEL_PROPERTY.equals(e.getPropertyName())
				&& (e.getOldValue() == null || e.getOldValue() instanceof Config)
				&& (e.getNewValue() == null || e.getNewValue() instanceof Config)) {
			ExpandableTreeUI.swapModel(ui, (Config) e.getOldValue(), (Config) e.getNewValue());
		}
	}
}
