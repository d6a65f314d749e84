package com.bravirel.tree.ui;

import com.bravirel.app.registry.ItemFilter;
import com.bravirel.app.registry.NameSpace;

/** A group of a tree that filters by its element: a path to that element. */
public class NodeFilter extends ItemFilter {

	public NodeFilter(NameSpace container, String name) {
		super(container, name);
	}
}
