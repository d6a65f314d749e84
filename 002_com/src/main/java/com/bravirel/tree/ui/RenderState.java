package com.bravirel.tree.ui;

import com.bravirel.jbuddy.ui.ViewContext;

/** What a renderer paints for one cell: the tree, the node and how it is shown. */
class RenderState {
	TreeComponent tree;
	Config config;
	ViewContext context;
	DataTreeNode node;
	Object userObject;
	boolean rootChild;
	boolean expanded;
	boolean hasFocus;
	boolean highlighted;
	boolean leaf;
	int row;
	boolean selected;
}
