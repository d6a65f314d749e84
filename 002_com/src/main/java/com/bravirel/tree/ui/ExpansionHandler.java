/*
 * Listens to a tree's expand and collapse events and keeps the UI's record of expanded paths up to
 * date as they happen.
 */
package com.bravirel.tree.ui;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/** Keeps the paths that are expanded. */
class ExpansionHandler implements TreeExpansionListener {
	private final ExpandableTreeUI ui;

	ExpansionHandler(ExpandableTreeUI ui, Object unused) {
		this.ui = ui;
	}

	public void treeExpanded(TreeExpansionEvent e) {
		ExpandableTreeUI.getExpandedPaths(ui).add(e.getPath());
	}

	public void treeCollapsed(TreeExpansionEvent e) {
		// Only the collapsed path itself is removed. Recorded paths below it stay.
		ExpandableTreeUI.getExpandedPaths(ui).remove(e.getPath());
	}
}
