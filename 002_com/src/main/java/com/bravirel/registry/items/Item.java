package com.bravirel.registry.items;

import com.bravirel.core.QualifiedKey;
import com.bravirel.symbols.PageNode;

/**
 * A conversation of the chat history as the buddy tree's scopes name it: the
 * page of its book (its entry) and the contact (its display name).
 */
public class Item extends QualifiedKey {

	public Item(PageNode entry, String displayName) {
		super(entry, displayName);
	}

	public PageNode getEntry() {
		return getDomain();
	}

	public String getDisplayName() {
		return getName();
	}
}
