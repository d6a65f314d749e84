package com.bravirel.base.model;

/**
 * A group on the buddy tree.
 */
public class GroupItem implements TreeItem {
	private final String name;

	public GroupItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
