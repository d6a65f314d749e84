/*
 * Wraps a NodeSource as an ItemEntry so that its child containers can become tree entries. A
 * filter may be inherited from the node above the given parent. wrapChildren applies that filter
 * and gives each entry it produces the same filter, with this wrapper's model as owner.
 */
package com.bravirel.tree.ui;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.bravirel.app.registry.ContainerMarker;
import com.bravirel.app.registry.ItemFilter;
import com.bravirel.app.registry.NodeSource;

public class NodeWrapper extends ItemEntry {
	protected final NodeSource model;

	public NodeWrapper(NodeSource model) {
		super(model);
		this.model = model;
	}

	/**
	 * The filter comes from the parent's own parent, and only when that node's user object is an
	 * ItemFilter that is not a NodeMarker. At the top of the tree the filter is left as the
	 * one-argument constructor set it.
	 */
	public NodeWrapper(NodeSource model, DataTreeNode parent) {
		this(model);
		DataTreeNode parentNode = parent.getParentNode();
		if (parentNode == null)
			return;
		Object usrObj = parentNode.getUserObject();
		if (usrObj instanceof ItemFilter) {
			if (!(usrObj instanceof NodeMarker)) {
				filter = (ItemFilter) usrObj;
			}
		}
	}

	public NodeSource getModel() {
		return model;
	}

	/**
	 * Builds a new list on each call, in the model's iteration order; every child must be a
	 * ContainerMarker or the cast throws.
	 */
	public Collection wrapChildren() {
		List children = new LinkedList();
		Iterator iter = model.childIterator();
		while (iter.hasNext()) {
			ContainerMarker container = (ContainerMarker) iter.next();
			// entries rejected by the inherited filter are skipped
			if (filter != null && !filter.accepts(container.getKey()))
				continue;
			ItemEntry entry = new ItemEntry(container);
			entry.filter = filter;
			entry.ownerModel = model;
			children.add(entry);
		}
		return children;
	}

	public String toString() {
		StringBuffer txt = new StringBuffer();
		// Labels are used out of index order: 1 follows the class name, 2 comes before the filter
		// and 0 comes before the item key.
		txt.append(getClass().getName()).append(LABELS[1]).append(model.getName());
		if (filter != null) {
			txt.append(LABELS[2]).append(filter.describe());
		}
		if (item != null) {
			txt.append(LABELS[0]).append(item.getKey());
		}
		txt.append("");
		return txt.toString();
	}

	// labels are stored XOR-masked and unmasked once at class load
	static {
		String[] tmp = new String[3];
		char[] arr = "".toCharArray();
		for (int i = 0; i < arr.length; i = i + 1) {
			arr[i] =
			  (char) (arr[i] ^
			         ((i % 5) == 0 ? 48 :
			         (i % 5) == 1 ? 109 :
			         (i % 5) == 2 ? 127 :
			         (i % 5) == 3 ? 93 :
			         108));
		}
		tmp[0] =
		  new String(arr).intern();

		arr = "".toCharArray();
		for (int i = 0; i < arr.length; i = i + 1) {
			arr[i] =
			  (char) (arr[i] ^
			         ((i % 5) == 0 ? 48 :
			         (i % 5) == 1 ? 109 :
			         (i % 5) == 2 ? 127 :
			         (i % 5) == 3 ? 93 :
			         108));
		}
		tmp[1] =
		  new String(arr).intern();

		arr = "".toCharArray();
		for (int i = 0; i < arr.length; i = i + 1) {
			arr[i] =
			  (char) (arr[i] ^
			         ((i % 5) == 0 ? 48 :
			         (i % 5) == 1 ? 109 :
			         (i % 5) == 2 ? 127 :
			         (i % 5) == 3 ? 93 :
			         108));
		}
		tmp[2] =
		  new String(arr).intern();
		LABELS = tmp;
	}

	private static final String[] LABELS;
}
