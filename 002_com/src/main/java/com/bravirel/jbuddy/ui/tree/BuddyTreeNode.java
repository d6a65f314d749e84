package com.bravirel.jbuddy.ui.tree;

import java.awt.Image;
import java.util.List;
import java.util.Set;

import com.bravirel.jbuddy.ui.panels.ScannerBase;
import com.bravirel.registry.items.Item;

/**
 * A part of the chat history to look through, under the names of the buddy
 * tree's scopes: its collect adds the conversations of its items and their
 * books, and a scan lists their logs (see {@link ScannerBase}).
 */
public abstract class BuddyTreeNode extends ScannerBase {

	/** @return the pictures of the part: none here */
	public Image[] getImages() {
		return new Image[0];
	}

	public abstract void collect(Set books, List keys);

	protected void addChildren(Set books, List keys) {
		collect(books, keys);
	}

	/** Adds an item's conversation and the page of its book. */
	protected void collectItem(Set books, List keys, Item item) {
		addKey(books, keys, item);
	}
}
