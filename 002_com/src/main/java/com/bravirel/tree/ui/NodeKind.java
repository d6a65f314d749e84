package com.bravirel.tree.ui;

/** When the nodes of a tree show their expand handle. */
public enum NodeKind {
	DEFAULT, ON_SELECTION, NONE
}
