package com.bravirel.jbuddy.ui.tree;

/**
 * Opens a tree window on the entries of one name.
 */
public class NameKey {
	private final String name;

	public NameKey(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
