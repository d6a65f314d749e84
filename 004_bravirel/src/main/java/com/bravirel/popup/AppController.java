/*
 * Forms a tree of controllers that each register with their node's model while active. A parent
 * keeps its children in an insertion-ordered map. Adding a child activates it and replaces any
 * child under an equal key; removing a child or deactivating the parent deactivates children
 * first; refresh walks the whole subtree. Subclasses hook in through onActivate, onRefresh and
 * onDeactivate.
 */
package com.bravirel.popup;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public abstract class AppController {

	protected final IndexedTreeNode key;
	protected final NodeTreeModel flags;
	private Map children;
	private boolean active;

	public AppController(IndexedTreeNode key) {
		this.key = key;
		this.flags = key.getModel();
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Repeated calls are ignored, and onActivate runs only after registration and the active flag
	 * are set.
	 */
	public final synchronized void activate() {
		if (active)
			return;
		flags.register(this);
		active = true;
		onActivate();
	}

	/**
	 * Runs whatever the active flag is: this controller's hook first, then each child in insertion
	 * order.
	 */
	public final synchronized void refresh() {
		onRefresh();
		if (children != null) {
			Iterator iter = this.children.values().iterator();
			while (iter.hasNext()) {
				AppController child = (AppController) iter.next();
				child.refresh();
			}
		}
	}

	public final synchronized void deactivate() {
		if (!active)
			return;
		// iterates over a copy of the children, so the map may change
		// while they are deactivated
		if (children != null) {
			Iterator iter = new LinkedList(children.values()).iterator();
			while (iter.hasNext()) {
				AppController child = (AppController) iter.next();
				child.deactivate();
			}
			// Children are deactivated before this controller unregisters and runs onDeactivate,
			// and the map is then dropped, so a later activate starts with no children.
			children = null;
		}
		flags.unregister(this);
		active = false;
		onDeactivate();
	}

	/**
	 * Adds the child with itself as key.
	 * 
	 * @param child
	 *            new child to be activated
	 */
	public void add(AppController child) {
		add(child, child);
	}

	public synchronized void add(Object key, AppController child) {
		Map children = this.children;
		if (children == null) {
			this.children = children = new LinkedHashMap();
		}
		// Removing first means an old child under an equal key is deactivated before the new one
		// is stored and activated. The new child is activated even when this controller is
		// inactive.
		AppController current = (AppController) children.remove(key);
		if (current != null) {
			current.deactivate();
		}
		children.put(key, child);
		child.activate();
	}

	public synchronized AppController get(Object key) {
		Map children = this.children;
		return children == null ? null
				: (AppController) children.get(key);
	}

	public synchronized void remove(Object key) {
		Map children = this.children;
		if (children == null)
			return;
		AppController child = (AppController) children.remove(key);
		if (child == null)
			return;
		child.deactivate();
	}

	protected void onActivate() {
	}

	protected void onRefresh() {
	}

	protected void onDeactivate() {
	}
}
