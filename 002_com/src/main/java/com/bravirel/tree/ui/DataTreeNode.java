package com.bravirel.tree.ui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the tree's model, holding one entry.
 */
public class DataTreeNode extends DefaultMutableTreeNode {

	public DataTreeNode() {
	}

	public DataTreeNode(Object userObject) {
		super(userObject);
	}
}
