package com.bravirel.app.registry;

/**
 * A named group of entries, in the name space that holds it.
 */
public class ItemFilter {
	private final NameSpace container;
	private final String name;

	public ItemFilter(NameSpace container, String name) {
		this.container = container;
		this.name = name;
	}

	public NameSpace getContainer() {
		return container;
	}

	public String getName() {
		return name;
	}
}
