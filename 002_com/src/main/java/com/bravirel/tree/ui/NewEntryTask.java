/*
 * Task that adds a named entry to the name space and then, on the event thread, appends an Item
 * node with that name under the root and makes it visible.
 */
package com.bravirel.tree.ui;

import com.bravirel.app.registry.Item;
import com.bravirel.app.registry.NameSpace;

class NewEntryTask extends TaskBase {
	private final String name;
	private final NameSpace names;

	NewEntryTask(TreeComponent tree, String name, NameSpace names) {
		super(tree);
		this.name = name;
		this.names = names;
	}

	protected void perform() {
		// The name is recorded on the calling thread before the node exists in the model.
		names.add(name);
		onEventThread(new Runnable() {
			public void run() {
				Config config = tree.getConfig();
				DataTreeNode root = (DataTreeNode) config.getRoot();
				DataTreeNode entry = new DataTreeNode(new Item(name));
				// It goes in as the last child of the root, and the model tells its listeners
				// about the insertion.
				config.insertNodeInto(entry, root, root.getChildCount());
				tree.makeVisible(entry.getTreePath());
			}
		});
	}
}
