package com.bravirel.tree.ui;

import com.bravirel.app.registry.ItemFilter;

/** A selected group of a tree. */
public class BranchEntry extends FilterPathNode {

	public BranchEntry(ItemFilter filter) {
		super(filter);
	}

	public String toString() {
		return getFilter().getName();
	}
}
