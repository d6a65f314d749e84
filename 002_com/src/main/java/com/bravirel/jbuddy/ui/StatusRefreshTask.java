/*
 * Wraps one panel so that its status refresh can run as a Runnable.
 */
package com.bravirel.jbuddy.ui;

class StatusRefreshTask implements Runnable {
	private final TreeViewPanel panel;

	StatusRefreshTask(TreeViewPanel panel) {
		this.panel = panel;
	}

	public void run() {
		TreeViewPanel.refreshStatusOf(panel);
	}
}
