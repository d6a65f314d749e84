package com.bravirel.app.registry;

/**
 * A node of a tree: its item and the label it shows.
 */
public class Node2 {
	private final Item item;
	private final String label;

	public Node2(Item item, String label) {
		this.item = item;
		this.label = label;
	}

	public Item getItem() {
		return item;
	}

	public String getLabel() {
		return label;
	}
}
