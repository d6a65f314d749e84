package com.bravirel.tree.ui;

import javax.swing.JLabel;

/** A label of a renderer, set back to its renderer's font and colour for each cell. */
class NodeLabel extends JLabel {
	private final TreeNodeRenderer owner;

	NodeLabel(TreeNodeRenderer owner) {
		this.owner = owner;
	}

	/** Clears the text and icon and takes the renderer's font and colour. */
	void reset() {
		setText(null);
		setIcon(null);
		setFont(owner.getFont());
		setForeground(owner.getForeground());
	}
}
