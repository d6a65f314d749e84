package com.bravirel.tree.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.Timer;

/** Closes, at each tick, the groups of a tree that nobody keeps open. */
class IdleTimer extends Timer {
	private final ExpandableTreeUI ui;

	IdleTimer(ExpandableTreeUI ui, int delay, ActionListener unused) {
		super(delay, unused);
		this.ui = ui;
	}

	protected void fireActionPerformed(ActionEvent e) {
		ExpandableTreeUI.collapseStale(ui);
	}
}
