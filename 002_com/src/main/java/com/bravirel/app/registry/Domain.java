package com.bravirel.app.registry;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A part of the registry with its own items: the element it belongs to, the names
 * of its filters (its name space), its categories and its selection.
 */
public class Domain extends NameSpace {
	private final Element element;
	private final Set items = new LinkedHashSet();
	private final Map categories = new HashMap();
	private final Map filters = new HashMap();
	private final SelectionModel selection = new SelectionModel();

	public Domain(Element element) {
		this.element = element;
	}

	public Element getElement() {
		return element;
	}

	public synchronized void add(Item item) {
		items.add(item);
	}

	public synchronized void remove(Item item) {
		items.remove(item);
	}

	public synchronized boolean contains(Item item) {
		return items.contains(item);
	}

	/** @return the category with the name, made when first asked for */
	public synchronized Category category(String name) {
		Category category = lookupCategory(name);
		if (category == null) {
			category = new Category(name);
			categories.put(name, category);
		}
		return category;
	}

	public synchronized Category lookupCategory(String name) {
		return (Category) categories.get(name);
	}

	/** @return the group with the name, made (and its name taken) when first asked for */
	public synchronized ItemFilter addFilter(String name) {
		ItemFilter filter = findFilter(name);
		if (filter == null) {
			filter = new ItemFilter(this, name);
			filters.put(name, filter);
			add(name);
		}
		return filter;
	}

	public synchronized ItemFilter findFilter(String name) {
		return (ItemFilter) filters.get(name);
	}

	public SelectionModel getSelectionModel() {
		return selection;
	}
}
