/*
 * Removes the filter's named item from the filter's container when the task runs; TaskBase then
 * closes its dialog, if one was set.
 */
package com.bravirel.tree.ui;

import com.bravirel.app.registry.ItemFilter;

class RemoveTask extends TaskBase {
	private final ItemFilter filter;

	RemoveTask(TreeComponent tree, ItemFilter filter) {
		super(tree);
		this.filter = filter;
	}

	protected void perform() {
		filter.getContainer().remove(filter.getName());
	}
}
