package com.bravirel.app.registry;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The names in use, without regard to case. Its listeners are told of each
 * name that is renamed (property "name", old name, new name) or removed (old
 * name, null).
 */
public class NameIndex {
	private final Set names = new TreeSet(String.CASE_INSENSITIVE_ORDER);
	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	public synchronized Set getNames() {
		return Collections.unmodifiableSet(new TreeSet((SortedSet) names));
	}

	public synchronized boolean hasName(String name) {
		return names.contains(name);
	}

	public synchronized void add(String name) {
		names.add(name);
	}

	public void remove(String name) {
		synchronized (this) {
			names.remove(name);
		}
		listeners.firePropertyChange("name", name, null);
	}

	public void rename(String oldName, String newName) {
		synchronized (this) {
			names.remove(oldName);
			names.add(newName);
		}
		listeners.firePropertyChange("name", oldName, newName);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}
}
