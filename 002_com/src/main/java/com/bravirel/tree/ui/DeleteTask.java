/*
 * Task that deletes one tree entry. It drops the entry's name from the model's name space, then
 * has the node removed on the event thread.
 */
package com.bravirel.tree.ui;

class DeleteTask extends TaskBase {
	private final ItemEntry entry;

	DeleteTask(TreeComponent tree, ItemEntry entry) {
		super(tree);
		this.entry = entry;
	}

	protected void perform() {
		delete(tree, entry);
	}

	static void delete(final TreeComponent tree, final ItemEntry entry) {
		// The name is freed at once on the calling thread. The node leaves the model later,
		// through onEventThread.
		tree.getConfig().getNameSpace().remove(entry.getName());
		onEventThread(new Runnable() {
			public void run() {
				// DefaultTreeModel.removeNodeFromParent throws when the node has no parent. This
				// guard skips nodes that were already detached, for example ones deleted twice.
				if (entry.getNode().getParent() != null) {
					tree.getConfig().removeNodeFromParent(entry.getNode());
				}
			}
		});
	}
}
