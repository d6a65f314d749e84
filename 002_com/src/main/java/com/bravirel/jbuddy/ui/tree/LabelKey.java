package com.bravirel.jbuddy.ui.tree;

/**
 * Opens a tree window on the entries of one label.
 */
public class LabelKey {
	private final String label;

	public LabelKey(String label) {
		this.label = label;
	}

	public String toString() {
		return label;
	}
}
