package com.bravirel.tree.ui;

import com.bravirel.app.registry.ItemFilter;

/** A selected group of a tree. */
public class BranchEntry {
	private final ItemFilter filter;

	public BranchEntry(ItemFilter filter) {
		this.filter = filter;
	}

	public ItemFilter getFilter() {
		return filter;
	}

	public String toString() {
		return filter.getName();
	}
}
