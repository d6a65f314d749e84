/*
 * Removes each filter's named item from that filter's container, in array order, when the tree
 * task runs.
 */
package com.bravirel.tree.ui;

import com.bravirel.app.registry.ItemFilter;

class RemoveAllTask extends TaskBase {
	private final ItemFilter[] filters;

	RemoveAllTask(TreeComponent tree, ItemFilter[] filters) {
		super(tree);
		this.filters = filters;
	}

	protected void perform() {
		// An exception stops the loop, so later filters keep their items, though TaskBase still
		// closes the dialog.
		for (int i = 0; i < filters.length; i++) {
			filters[i].getContainer().remove(filters[i].getName());
		}
	}
}
