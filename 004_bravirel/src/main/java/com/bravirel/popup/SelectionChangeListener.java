/*
 * Handles tree selection changes. For each path the event reports as removed from the selection,
 * it passes the path's last component to BasicTreeUI2.deselectNode with the owning UI.
 */
package com.bravirel.popup;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

class SelectionChangeListener implements TreeSelectionListener {
	private final BasicTreeUI2 ui;

	private SelectionChangeListener(BasicTreeUI2 ui) {
		this.ui = ui;
	}
	SelectionChangeListener(BasicTreeUI2 ui, Object unused) {
		this(ui);
	}

	public void valueChanged(TreeSelectionEvent e) {
		TreePath[] paths = e.getPaths();
		for (int i = 0; i < paths.length; i++) {
			TreePath path = paths[i];
			if (!e.isAddedPath(path)) {
				// The cast requires every tree node to be an IndexedTreeNode; any other type
				// throws ClassCastException.
				BasicTreeUI2.deselectNode(ui, (IndexedTreeNode)path.getLastPathComponent());
			}
		}
	}
}
