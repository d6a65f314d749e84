package com.bravirel.jbuddy.ui;

import javax.swing.event.TreeModelEvent;

import com.bravirel.base.swing.tree.ui.NodeListener;

/**
 * Lays the buddy tree out again when its nodes change.
 */
class BuddyNodeListener implements NodeListener {
	private final TreeViewPanel panel;

	BuddyNodeListener(TreeViewPanel panel) {
		this.panel = panel;
	}

	public void treeNodesChanged(TreeModelEvent e) {
		panel.revalidate();
	}

	public void treeNodesInserted(TreeModelEvent e) {
		panel.revalidate();
	}

	public void treeNodesRemoved(TreeModelEvent e) {
		panel.revalidate();
	}

	public void treeStructureChanged(TreeModelEvent e) {
		panel.revalidate();
	}
}
