package com.bravirel.app.registry;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import com.bravirel.app.Target;
import com.bravirel.jbuddy.ui.Contact;
import com.bravirel.registry.RegistryEntry;

/**
 * A node of a tree: its item (the kind of entry it is) and the label it shows,
 * a description, the entry it comes from, what it points at, and display flags.
 * Its listeners are told of each change.
 */
public class Node2 {
	public static boolean flipped;

	public static final int ACTIVE = 1, EMPHASIZED = 2, FOCUSED = 4, SELECTED = 8, OPTIONAL = 16,
			PLACEHOLDER = 32, GROUP = 64, EXPANDED = 128, UNAVAILABLE = 256;

	private final Item item;
	private final String label;
	private String description = "";
	private Node2 source;
	private Target target;
	private int flags = ACTIVE;
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public Node2(Item item, String label) {
		this.item = item;
		this.label = label;
	}

	public Item getItem() {
		return item;
	}

	/** @return the kind of entry: its item */
	public Item getType() {
		return item;
	}

	public String getLabel() {
		return label;
	}

	public String getText() {
		return label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description == null ? "" : description;
		changeSupport.firePropertyChange("description", null, this.description);
	}

	/** @return the entry this one comes from, or null */
	public Node2 getSource() {
		return source;
	}

	public void setSource(Node2 source) {
		this.source = source;
	}

	/** @return what the entry points at, or null */
	public Target getTarget() {
		return target;
	}

	public void setTarget(Target target) {
		this.target = target;
	}

	public boolean is(int flag) {
		return (flags & flag) != 0;
	}

	public void set(int flag, boolean on) {
		int old = flags;
		flags = on ? flags | flag : flags & ~flag;
		changeSupport.firePropertyChange("flags", old, flags);
	}

	public boolean isActive() { return is(ACTIVE); }
	public boolean isEmphasized() { return is(EMPHASIZED); }
	public boolean isFocused() { return is(FOCUSED); }
	public boolean isSelected() { return is(SELECTED); }
	public boolean isOptional() { return is(OPTIONAL); }
	public boolean isPlaceholder() { return is(PLACEHOLDER); }
	public boolean isGroup() { return is(GROUP); }
	public boolean isExpanded() { return is(EXPANDED); }
	public boolean isUnavailable() { return is(UNAVAILABLE); }

	/** @return whether the entry is a group that is not expanded */
	public boolean isCollapsed() {
		return isGroup() && !isExpanded();
	}

	/**
	 * @return the registry entry that the entry stands for, whose type picks its
	 *         icon: none, as no registry entry can be loaded (the resource
	 *         registry's bundle name is hidden)
	 */
	public RegistryEntry getEntry() {
		return null;
	}

	/** @return the contact the entry stands for: the account of its item's name */
	public Contact getContact() {
		return new Contact(item.getName());
	}

	public void addListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String toString() {
		return label;
	}
}
