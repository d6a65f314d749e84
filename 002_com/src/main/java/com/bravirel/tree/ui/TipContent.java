package com.bravirel.tree.ui;

import javax.swing.JToolTip;

import com.bravirel.app.registry.Node2;

/**
 * What a hover popup shows: the label of the entry under the mouse.
 */
class TipContent extends JToolTip {
	private boolean animated;

	TipContent(TreeComponent owner) {
		setComponent(owner);
	}

	void setNode(Node2 node) {
		setTipText(node.getLabel());
	}

	/** @return what shows the popup's text: the tip itself */
	static TipContent getBody(TipContent tip) {
		return tip;
	}

	void setAnimated(boolean animated) {
		this.animated = animated;
	}
}
