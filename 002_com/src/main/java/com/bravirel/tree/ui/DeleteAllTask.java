/*
 * Task that deletes several tree entries in array order, each one the way a single delete does.
 */
package com.bravirel.tree.ui;

class DeleteAllTask extends TaskBase {
	private final ItemEntry[] entries;

	DeleteAllTask(TreeComponent tree, ItemEntry[] entries) {
		super(tree);
		this.entries = entries;
	}

	protected void perform() {
		for (int i = 0; i < entries.length; i++) {
			DeleteTask.delete(tree, entries[i]);
		}
	}
}
