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

	static void delete(TreeComponent tree, ItemEntry entry) {
		Config config = tree.getConfig();
		config.getNameSpace().remove(entry.getName());
		if (entry.getNode().getParent() != null) {
			config.removeNodeFromParent(entry.getNode());
		}
	}
}
