package com.bravirel.base.swing.tree.ui;

import javax.swing.event.TreeModelListener;

/**
 * Listens to the nodes of a tree's model.
 */
public interface NodeListener extends TreeModelListener {
}
