package com.bravirel.spell.ui;

import com.swabunga.spell.event.DocumentWordTokenizer;

import javax.swing.text.Document;

/**
 * Word tokenizer over an editor's document, for {@link AutoSpellChecker#spellCheck}.
 */
class DocumentWrapper extends DocumentWordTokenizer {

	DocumentWrapper(Document doc) {
		super(doc);
	}
}
