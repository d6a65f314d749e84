package com.bravirel.popup;

/** What a renderer paints for one cell: the tree, the node and how it is shown. */
class RenderState {
    TreeComponent tree;
    NodeTreeModel model;
    TreeViewState modelState;
    IndexedTreeNode node;
    Object userObject;
    boolean isRoot;
    boolean expanded;
    boolean leaf;
    boolean lead;
    boolean focused;
    int row;
    boolean selected;
}
