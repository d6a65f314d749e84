package com.bravirel.app.registry;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * The names in use, without regard to case.
 */
public class NameIndex {
	private final Set names = new TreeSet(String.CASE_INSENSITIVE_ORDER);

	public synchronized Set getNames() {
		return Collections.unmodifiableSet(new TreeSet(names));
	}

	public synchronized boolean hasName(String name) {
		return names.contains(name);
	}

	public synchronized void add(String name) {
		names.add(name);
	}

	public synchronized void remove(String name) {
		names.remove(name);
	}

	public synchronized void rename(String oldName, String newName) {
		names.remove(oldName);
		names.add(newName);
	}
}
