/*
 * Renames the filter's item, within the filter's container, to the given name when the task runs
 * through TaskBase.
 */
package com.bravirel.tree.ui;

import com.bravirel.app.registry.ItemFilter;

class RenameTask extends TaskBase {
	private final ItemFilter filter;
	/**
	 * The new name is passed on as given; no trimming or check happens here.
	 */
	private final String name;

	RenameTask(TreeComponent tree, ItemFilter filter, String name) {
		super(tree);
		this.filter = filter;
		this.name = name;
	}

	protected void perform() {
		filter.getContainer().rename(filter.getName(), name);
	}
}
