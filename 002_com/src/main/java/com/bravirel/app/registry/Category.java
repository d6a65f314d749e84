package com.bravirel.app.registry;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** A named list of items of a domain; its listeners are told of each change. */
public class Category {
	private final String name;
	private final Set items = new LinkedHashSet();
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public Category(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public synchronized void add(Item item) {
		if (items.add(item)) {
			changeSupport.firePropertyChange("items", null, item);
		}
	}

	/** Takes the item out of the category (it lies in another one now). */
	public synchronized void refresh(Item item) {
		if (items.remove(item)) {
			changeSupport.firePropertyChange("items", item, null);
		}
	}

	public synchronized Set getItems() {
		return Collections.unmodifiableSet(new LinkedHashSet(items));
	}

	public void addListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
}
