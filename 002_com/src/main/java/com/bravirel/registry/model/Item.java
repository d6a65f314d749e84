package com.bravirel.registry.model;

/**
 * An item of the registry that a tree window shows.
 */
public class Item {
	private final String name;

	public Item(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
