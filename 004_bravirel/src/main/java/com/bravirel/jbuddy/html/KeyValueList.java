/*
 * Stores pairs as alternating key, value entries in one LinkedList; addPairInt first turns the int
 * into decimal text, so addPairInt("n", 5) adds "n" then "5".
 */
package com.bravirel.jbuddy.html;

import java.util.LinkedList;
import java.util.List;

public class KeyValueList {

	protected List entries;

	private final WikiFormatter owner;

	protected KeyValueList(WikiFormatter owner) {
		this.owner = owner;
		this.entries = new LinkedList();
	}

	public void addPair(String key, String value) {
		this.entries.add(key);
		this.entries.add(value);
	}

	public void addPairInt(String key, int value) {
		this.addPair(key, String.valueOf(value));
	}
}
