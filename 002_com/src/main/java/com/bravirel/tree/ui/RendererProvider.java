package com.bravirel.tree.ui;

import javax.swing.tree.TreeCellRenderer;

/** Gives a tree the renderer its UI puts on it. */
public interface RendererProvider {

	TreeCellRenderer getRenderer();
}
