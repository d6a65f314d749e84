package com.bravirel.app.registry;

/**
 * An entry known by its name in a name index.
 */
public class NamedEntry {
	private final NameIndex nameIndex;
	private final String name;

	public NamedEntry(NameIndex nameIndex, String name) {
		this.nameIndex = nameIndex;
		this.name = name;
	}

	public NameIndex getNameIndex() {
		return nameIndex;
	}

	public String getName() {
		return name;
	}
}
