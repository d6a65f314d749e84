package com.bravirel.tree.ui;

import java.awt.Graphics;
import java.awt.Rectangle;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/** The main label of a renderer: it paints only what the tree shows of it. */
class TextNodeLabel extends NodeLabel {
	private final TreeNodeRenderer owner;

	TextNodeLabel(TreeNodeRenderer owner, Object unused) {
		super(owner);
		this.owner = owner;
	}

	public void paint(Graphics g) {
		if (owner.getParent() != null && owner.getParent().getParent() instanceof JComponent) {
			JComponent tree = (JComponent) owner.getParent().getParent();
			Rectangle area = SwingUtilities.convertRectangle(tree, tree.getVisibleRect(), this);
			g.setClip(area);
		}
		super.paint(g);
	}
}
