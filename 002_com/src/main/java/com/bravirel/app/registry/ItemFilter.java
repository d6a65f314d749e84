package com.bravirel.app.registry;

import java.util.Iterator;

/**
 * A named group of entries, in the name space that holds it.
 */
public class ItemFilter {
	private final NameSpace container;
	private final String name;
	private final Metric metric = new Metric();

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

	/** @return the element of the domain that holds the group, or null */
	public Element getElement() {
		return container instanceof Domain ? ((Domain) container).getElement() : null;
	}

	/** @return the entries of the group, counted */
	public Metric getMetric() {
		return metric;
	}

	public int getTotal() {
		return metric.getTotal();
	}

	public int countMatching(Criteria criteria) {
		return metric.countMatching(criteria);
	}

	/** @return whether an entry of the group has the given item */
	public boolean accepts(Item item) {
		for (Iterator i = metric.entries().iterator(); i.hasNext();) {
			if (((Node2) i.next()).getItem().equals(item)) {
				return true;
			}
		}
		return false;
	}

	/** @return the name and the number of entries */
	public String describe() {
		return name + " " + getTotal();
	}
}
