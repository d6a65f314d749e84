package com.bravirel.tree.ui;

import java.awt.event.ActionEvent;
import javax.swing.Timer;

/** Opens (or closes) a node of a tree once the mouse stayed on (or left) it a while. */
class ExpandTimer extends Timer {
	private final ExpandableTreeUI ui;
	private final DataTreeNode node;
	private final boolean expand;

	ExpandTimer(ExpandableTreeUI ui, DataTreeNode node, boolean expand) {
		super(500, null);
		this.ui = ui;
		this.node = node;
		this.expand = expand;
		setRepeats(false);
	}

	protected void fireActionPerformed(ActionEvent e) {
		ExpandableTreeUI.getExpandTimers(ui).remove(node);
		if (expand) {
			ui.tree.expandPath(node.toTreePath());
		} else {
			ui.tree.collapsePath(node.toTreePath());
		}
	}
}
