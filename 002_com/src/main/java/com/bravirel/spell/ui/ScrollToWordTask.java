package com.bravirel.spell.ui;

import java.awt.Rectangle;

/**
 * Scrolls the checked editor back to a word once the suggestion popup is closed.
 */
class ScrollToWordTask implements Runnable {
	private final AutoSpellChecker checker;
	private final int position;

	ScrollToWordTask(AutoSpellChecker checker, int position) {
		this.checker = checker;
		this.position = position;
	}

	public void run() {
		Rectangle r = AutoSpellChecker.getRangeBounds(checker.editor, position, position);
		if (r != null)
			checker.editor.scrollRectToVisible(r);
	}
}
