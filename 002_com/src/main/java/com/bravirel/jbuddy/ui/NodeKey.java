package com.bravirel.jbuddy.ui;

/**
 * Names an owner of stored settings, such as a buddy type or the default profile.
 * Keys sort by name; a key is shown while it has something to show (a buddy
 * group with buddies in the list, for one).
 */
public class NodeKey implements Comparable {
	private final String id;
	private boolean shown = true;

	public NodeKey(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public boolean isShown() {
		return shown;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	public int compareTo(Object other) {
		return id.compareTo(((NodeKey) other).id);
	}
}
