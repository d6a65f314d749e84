package com.bravirel.app.registry;

import com.bravirel.tree.ui.PopupContext;

/**
 * An entry of a tree's name space, known by its name. On the buddy tree the
 * entries that the user makes are of type 37, which have a popup menu of
 * their own.
 */
public class Item implements Comparable, PopupContext.Typed {
	public static final int TYPE = 37;

	private final String name;

	public Item(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return TYPE;
	}

	/** Orders items by name. */
	public int compareTo(Object other) {
		return name.compareTo(((Item) other).name);
	}

	public boolean equals(Object obj) {
		return obj instanceof Item && ((Item) obj).name.equals(name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}
