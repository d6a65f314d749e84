package com.bravirel.app.registry;

/**
 * An entry of a domain that holds an item: it is known by the item, shows a
 * display name, and tells its listeners of its changes.
 */
public class ContainerMarker extends Node2 {
	private final Domain domain;
	private String displayName = "";

	public ContainerMarker(Item item, String name, Domain domain) {
		super(item, name);
		this.domain = domain;
	}

	public Item getKey() {
		return getItem();
	}

	public String getName() {
		return getLabel();
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName == null ? "" : displayName;
	}

	/** @return what tells of the entry's changes: the entry itself */
	public Node2 getEventSource() {
		return this;
	}

	/** @return the domain the entry lies in */
	public Domain getTreeModel() {
		return domain;
	}

	/** @throws UnsupportedOperationException: a plain container has no entries of its own */
	public int countChildren(Criteria criteria) {
		throw new UnsupportedOperationException(getName());
	}
}
