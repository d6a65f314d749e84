package com.bravirel.tree.ui;

import java.util.Iterator;
import java.util.Map;
import javax.swing.tree.TreePath;

/**
 * Applies the recorded expansion states to the tree: each path still in the
 * model whose recorded state differs from its current one is expanded or
 * collapsed, then the records are cleared.
 */
class RefreshTask implements Runnable {
	private final ExpandableTreeUI ui;

	RefreshTask(ExpandableTreeUI ui) {
		this.ui = ui;
	}

	public void run() {
		Config model = ui.tree.getConfig();
		for (Iterator i = ExpandableTreeUI.getExpandState(ui).entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			TreePath path = (TreePath) entry.getKey();
			if (!model.containsPath(path)) {
				continue;
			}
			boolean expand = entry.getValue() == Boolean.TRUE;
			if (expand != ExpandableTreeUI.getExpandedPaths(ui).contains(path)) {
				if (expand) {
					ui.tree.expandPath(path);
				} else {
					ui.tree.collapsePath(path);
				}
			}
		}
		ExpandableTreeUI.getExpandState(ui).clear();
		ExpandableTreeUI.setRefreshQueued(ui, false);
	}
}
