package com.bravirel.app.registry;

/**
 * An entry of a tree's name space.
 */
public class Item implements Comparable {
	private final String name;

	public Item(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Orders items by name. */
	public int compareTo(Object other) {
		return name.compareTo(((Item) other).name);
	}

	public String toString() {
		return name;
	}
}
