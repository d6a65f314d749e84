package com.bravirel.tree.ui;

/**
 * A named entry of a tree, at its node of the model.
 */
public class ItemEntry {
	private final String name;
	private final DataTreeNode node;

	public ItemEntry(String name, DataTreeNode node) {
		this.name = name;
		this.node = node;
	}

	public String getName() {
		return name;
	}

	public DataTreeNode getNode() {
		return node;
	}
}
