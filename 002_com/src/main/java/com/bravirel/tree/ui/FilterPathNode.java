package com.bravirel.tree.ui;

import com.bravirel.app.registry.ItemFilter;

/** Where a tree action points: a group, in the element that holds it. */
public class FilterPathNode extends PathNode {
	private final ItemFilter filter;

	public FilterPathNode(ItemFilter filter) {
		super(filter.getElement());
		this.filter = filter;
	}

	public ItemFilter getFilter() {
		return filter;
	}
}
