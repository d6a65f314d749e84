package com.bravirel.base.model;

/**
 * A user on the buddy tree.
 */
public class UserItem implements TreeItem {
	private final String name;

	public UserItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
