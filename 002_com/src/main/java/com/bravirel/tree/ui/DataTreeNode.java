package com.bravirel.tree.ui;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A node of the tree's model, holding one entry.
 */
public class DataTreeNode extends DefaultMutableTreeNode {
	protected final Config config;

	public DataTreeNode() {
		this(null, null);
	}

	public DataTreeNode(Object userObject) {
		this(null, userObject);
	}

	/** A node of the given model. */
	public DataTreeNode(Config config, Object userObject) {
		super(userObject);
		this.config = config;
	}

	public DataTreeNode getParentNode() {
		return (DataTreeNode) getParent();
	}

	public DataTreeNode getChildNode(int index) {
		return (DataTreeNode) getChildAt(index);
	}

	public TreePath getTreePath() {
		return new TreePath(getPath());
	}

	public TreePath toTreePath() {
		return getTreePath();
	}

	/** @return whether the other node holds the same entry */
	public boolean isSameAs(DataTreeNode other) {
		if (other == null) {
			return false;
		}
		Object mine = getUserObject();
		return mine == null ? other.getUserObject() == null : mine.equals(other.getUserObject());
	}
}
