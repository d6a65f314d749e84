package com.bravirel.spell.ui;

/**
 * Runs after a full check of an automatically checked editor: repaints it so the
 * misspelling marks follow the edits made through the popup.
 */
class ShowPopupTask implements Runnable {
	private final AutoSpellChecker checker;
	private final DevFlags component;

	ShowPopupTask(AutoSpellChecker checker, DevFlags component) {
		this.checker = checker;
		this.component = component;
	}

	public void run() {
		component.repaint();
	}
}
