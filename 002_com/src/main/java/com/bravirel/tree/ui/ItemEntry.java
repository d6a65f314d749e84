package com.bravirel.tree.ui;

import com.bravirel.app.registry.ContainerMarker;
import com.bravirel.app.registry.Domain;
import com.bravirel.app.registry.Element;
import com.bravirel.app.registry.ItemFilter;
import com.bravirel.app.registry.NodeSource;

/**
 * A named entry of a tree, at its node of the model. An entry of the registry
 * also has its container, the group it was selected in and the container that
 * holds it.
 */
public class ItemEntry extends PathNode {
	private final String name;
	private final DataTreeNode node;
	ContainerMarker item;
	ItemFilter filter;
	NodeSource ownerModel;

	public ItemEntry(String name, DataTreeNode node) {
		super(null);
		this.name = name;
		this.node = node;
	}

	public ItemEntry(ContainerMarker container) {
		this(container.getName(), null);
		item = container;
	}

	/** The entry of a container selected at a node: its group is the parent node's, if any. */
	public ItemEntry(ContainerMarker container, DataTreeNode node) {
		this(container.getName(), node);
		item = container;
		DataTreeNode parent = node.getParentNode();
		Object owner = parent == null ? null : parent.getUserObject();
		if (owner instanceof ItemFilter && !(owner instanceof NodeMarker)) {
			filter = (ItemFilter) owner;
		} else if (owner instanceof NodeSource) {
			ownerModel = (NodeSource) owner;
		}
	}

	public String getName() {
		return name;
	}

	public DataTreeNode getNode() {
		return node;
	}

	public ContainerMarker getContainer() {
		return item;
	}

	public ContainerMarker getObject() {
		return item;
	}

	public ItemFilter getFilter() {
		return filter;
	}

	/** @return the container that holds this one, or null */
	public NodeSource getModel() {
		return ownerModel;
	}

	public NodeSource getSource() {
		return ownerModel;
	}

	public Domain getDomain() {
		return item == null ? null : item.getTreeModel();
	}

	/** @return the element of the domain the entry lies in, or null */
	public Element getElement() {
		Domain domain = getDomain();
		return domain == null ? null : domain.getElement();
	}
}
