package com.bravirel.tree.ui;

import java.awt.Rectangle;
import javax.swing.tree.TreePath;
import javax.swing.tree.VariableHeightLayoutCache;

/** Lays the rows of a tree out with the indent its UI gives each path. */
class LayoutCache extends VariableHeightLayoutCache {
	private final ExpandableTreeUI ui;

	LayoutCache(ExpandableTreeUI ui, Object unused) {
		this.ui = ui;
	}

	public Rectangle getBounds(TreePath path, Rectangle placeIn) {
		Rectangle bounds = super.getBounds(path, placeIn);
		if (bounds != null && path != null) {
			bounds.x = ui.tree.getInsets().left + ui.getDepthIndent(path);
		}
		return bounds;
	}
}
