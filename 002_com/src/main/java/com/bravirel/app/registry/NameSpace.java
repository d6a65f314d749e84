package com.bravirel.app.registry;

/**
 * The names of a tree's entries.
 */
public class NameSpace extends NameIndex {

	public boolean containsName(String name) {
		return hasName(name);
	}
}
