package com.bravirel.spell.ui;

import com.swabunga.spell.event.SpellCheckEvent;
import com.swabunga.spell.event.SpellCheckListener;

/**
 * Shows the suggestion popup for each misspelt word found by the checker.
 */
class SpellListener implements SpellCheckListener {
	private final AutoSpellChecker checker;

	SpellListener(AutoSpellChecker checker, Object unused) {
		this.checker = checker;
	}

	public void spellingError(SpellCheckEvent event) {
		checker.showSuggestions(event);
	}
}
