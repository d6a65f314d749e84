/*
 * Keeps the panel's expansion bookkeeping in step with changes to its tree model. Inserted nodes
 * lose any old state and have it rebuilt by restoreExpansion, which walks each subtree and seeds
 * state from the panel's defaults and saved preferences. Removals and structure changes only drop
 * state, and the panel's refresh runs once after an insertion is handled.
 */
package com.bravirel.tree.ui;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

class ExpansionListener implements TreeModelListener {
	private final ExpandableTreeUI panel;
	private static final String PREFS_NODE_NAME;

	public void treeNodesChanged(TreeModelEvent e) {
	}

	public void treeNodesInserted(TreeModelEvent e) {
		Object[] children;
		children = e.getChildren();

		  // Each child's old entry is forgotten first so that restoreExpansion treats it as unseen
		  // and recomputes it.
		  for (int i = 0; i < children.length; i = i + 1)
		  {
		    DataTreeNode child = (DataTreeNode) children[i];
		    ExpandableTreeUI.forgetPath(panel, child
		                                         .getTreePath());
		    if (!child.isLeaf())
		      restoreExpansion(child);
		  }
		  ExpandableTreeUI.runScheduledRefresh(panel);
	}

	public void treeNodesRemoved(TreeModelEvent e) {
		TreePath parentPath;
		int i;
		Object[] children;
		parentPath = e.getTreePath();
		children = e.getChildren();
		i = 0;

		  boolean more = i < children.length;
		  while (more) {
		    // Removed children are gone from the model, so their full paths are rebuilt by
		    // appending each one to the event's parent path.
		    ExpandableTreeUI.forgetPath(panel,
		                                parentPath.pathByAddingChild(children[i]));
		    i = i + 1;
		    more = i < children.length;
		  }
	}

	public void treeStructureChanged(TreeModelEvent e) {
		TreePath parentPath = e.getTreePath();
		// Below the root, only the changed subtree's path is forgotten; a change at the root
		// clears every expanded path at once.
		if (parentPath.getLastPathComponent() != panel.tree.getModel()
		      .getRoot()) {
			ExpandableTreeUI.forgetPath(panel, parentPath);
		} else
			ExpandableTreeUI.getExpandedPaths(panel)
			      .clear();
	}

	void restoreExpansion(DataTreeNode scanNode) {
		if (scanNode.isLeaf())
			return;
		TreePath path = scanNode.getTreePath();
		// Existing state wins, so only paths with no entry are seeded: first TRUE when the panel
		// shows a control for the node, then overwritten by any saved value.
		if (!ExpandableTreeUI.getExpandState(panel)
		      .containsKey(path)) {
			if (panel.shouldShowControl(scanNode))
				ExpandableTreeUI.getExpandState(panel)
				      .put(path, Boolean.TRUE);
			if (panel.isPersistable(path)) {
				Preferences prefs = panel.tree.getPreferences();
				try {
					// The node's existence is checked first because Preferences.node would create
					// it if it were absent.
					if ((prefs != null)
					      && (prefs.nodeExists(PREFS_NODE_NAME))) {
						prefs = prefs.node(PREFS_NODE_NAME);
						String key = panel.nodeKey(path);
						// A lookup with a null default tells a stored key from a missing one,
						// since getBoolean alone returns true for both.
						if (prefs.get(key, null) != null) {
							boolean val = prefs.getBoolean(key, true);
							ExpandableTreeUI.getExpandState(panel)
							      .put(path, val ? Boolean.TRUE : Boolean.FALSE);
						}
					}
				} catch (BackingStoreException se) {
					// unreadable saved state leaves the current expansion as is
				}
			}
		}
		int childCount = scanNode.getChildCount();
		int j = 0;

		  boolean more = j < childCount;
		  while (more) {
		    restoreExpansion(scanNode.getChildNode(j));
		    j = j + 1;
		    more = j < childCount;
		  }
	}

	private ExpansionListener(ExpandableTreeUI panel) {
		this.panel = panel;
	}
	ExpansionListener(ExpandableTreeUI panel, Object unused) {
		this(panel);
	}

	// the preferences node name is stored XOR-masked
	static {
		char[] tmp = "".toCharArray();
		  for (int i = 0; i < tmp.length; i = i + 1) {
		    tmp[i] =
		      (char) (tmp[i] ^
		             ((i % 5) == 0 ? 35 :
		             (i % 5) == 1 ? 97 :
		             (i % 5) == 2 ? 18 :
		             (i % 5) == 3 ? 40 :
		             102));
		  }
		  PREFS_NODE_NAME =
		    new String(tmp).intern();
	}
}
