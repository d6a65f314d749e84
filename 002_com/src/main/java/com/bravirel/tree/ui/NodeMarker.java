package com.bravirel.tree.ui;

import com.bravirel.app.registry.ItemFilter;
import com.bravirel.app.registry.NameSpace;

/** A group shown as a marker over the entries of a tree: it counts its marked entries. */
public class NodeMarker extends ItemFilter {

	public NodeMarker(NameSpace container, String name) {
		super(container, name);
	}
}
