package com.bravirel.tree.ui;

/** Lays out and repaints a cell panel on the event thread. */
class RevalidateTask implements Runnable {
	private final NodeCellPanel panel;

	RevalidateTask(NodeCellPanel panel) {
		this.panel = panel;
	}

	public void run() {
		NodeCellPanel.refreshFromOuter(panel);
	}
}
