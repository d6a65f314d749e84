/*
 * A container marker that also holds child containers in the order they were added, duplicates
 * included. childIterator walks a copy of the list so that the list can change during iteration,
 * and countMatching counts the children that the criteria accept.
 */
package com.bravirel.app.registry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A container that holds other containers of its domain. */
public class NodeSource extends ContainerMarker {
	private final List children = new ArrayList();

	public NodeSource(Item item, String name, Domain domain) {
		super(item, name, domain);
	}

	public synchronized void add(ContainerMarker child) {
		children.add(child);
	}

	public synchronized Iterator childIterator() {
		return new ArrayList(children).iterator();
	}

	public synchronized int countMatching(Criteria criteria) {
		int n = 0;
		for (Iterator i = children.iterator(); i.hasNext();) {
			if (criteria.accepts((Node2) i.next())) {
				n++;
			}
		}
		return n;
	}
}
