package com.bravirel.tree.ui;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/** When the selection leaves a node, the nodes opened for it close again. */
class SelectionHandler implements TreeSelectionListener {
	private final ExpandableTreeUI ui;

	SelectionHandler(ExpandableTreeUI ui, Object unused) {
		this.ui = ui;
	}

	public void valueChanged(TreeSelectionEvent e) {
		TreePath[] paths = e.getPaths();
		for (int i = 0; i < paths.length; i++) {
			if (!e.isAddedPath(paths[i])) {
				ExpandableTreeUI.expandAncestorsOf(ui, (DataTreeNode) paths[i].getLastPathComponent());
			}
		}
	}
}
