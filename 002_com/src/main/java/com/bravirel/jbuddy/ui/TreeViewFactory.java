package com.bravirel.jbuddy.ui;

/**
 * Makes the options panel's tree view on the event thread.
 */
class TreeViewFactory implements Runnable {
	private final OptionsPanel panel;

	TreeViewFactory(OptionsPanel panel) {
		this.panel = panel;
	}

	public void run() {
		panel.getTreeView();
	}
}
