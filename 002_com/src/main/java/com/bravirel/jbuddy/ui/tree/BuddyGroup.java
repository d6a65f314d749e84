package com.bravirel.jbuddy.ui.tree;

import com.bravirel.jbuddy.config.Settings;
import com.bravirel.registry.items.Item;
import com.bravirel.spell.ui.Resource;

import java.awt.Image;
import java.util.List;
import java.util.Set;

public class BuddyGroup extends BuddyTreeNode {
	private Item[] items;
	private static final String[] texts;

	// Strings are XOR-encoded with a five-character repeating key.
	static final String decode(String i) {
		char[] c = i.toCharArray();
		for (int t = 0; t < c.length; t++)
			c[t] ^= "\u000e6p/\u0010".charAt(t % 5);
		return new String(c).intern();
	}
	static {
		texts = new String[] {
		    decode(""), decode("")
		};
	}
	public BuddyGroup(Item item) {
		this.items = new Item[] { item };
	}
	public BuddyGroup(Item[] items) {
		this.items = items;
	}
	public Image[] getImages() {
		if (!Settings.guardFlag && items.length == 1) {
			Resource res = Resource.forName(
				items[0].getEntry().getName());

			return new Image[] { res.getImage() };
		} else
			return super.getImages();

	}
	public String getLabel() {
		String s = Settings.guardFlag
			? items[0].getDisplayName()
			: (items.length != 1)
				? items.length + texts[0]
				: items[0].getDisplayName();
		return s + texts[1];
	}
	public int getCost() {
		return items.length * 3;
	}
	public boolean hasOddCount() {
		return ((Settings.guardFlag ? items.length : (items.length > 1 ? 1 : 0)) & 1) != 0;
	}
	public void collect(Set re, List out) {
		boolean p = Settings.guardFlag;
		for (int i = 0; i < items.length; i++) {
			collectItem(re, out, items[i]);
			if (p) break;
		}
	}
}
