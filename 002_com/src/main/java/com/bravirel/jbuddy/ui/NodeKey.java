package com.bravirel.jbuddy.ui;

/**
 * Names an owner of stored settings, such as a buddy type or the default profile.
 */
public class NodeKey {
	private final String id;

	public NodeKey(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
