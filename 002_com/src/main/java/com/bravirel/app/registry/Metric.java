/*
 * Keeps the entries of a group or domain in insertion order and ignores duplicates. Each call
 * holds the object's lock, and entries() returns a snapshot list that callers can iterate while
 * others add or remove entries.
 */
package com.bravirel.app.registry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The entries of a group or a domain, counted. */
public class Metric {
	private final Set entries = new LinkedHashSet();

	public synchronized boolean add(Node2 entry) {
		return entries.add(entry);
	}

	public synchronized boolean remove(Node2 entry) {
		return entries.remove(entry);
	}

	public synchronized List entries() {
		return new ArrayList(entries);
	}

	public synchronized int getTotal() {
		return entries.size();
	}

	public synchronized int countMatching(Criteria criteria) {
		int n = 0;
		for (Iterator i = entries.iterator(); i.hasNext();) {
			if (criteria.accepts((Node2) i.next())) {
				n++;
			}
		}
		return n;
	}
}
