package com.bravirel.spell.ui;

import com.bravirel.spell.ui.text.MarkupDocument;

import javax.swing.JTextPane;

/**
 * Text editor checked by {@link AutoSpellChecker}; it holds a {@link MarkupDocument}.
 */
public class DevFlags extends JTextPane {

	public DevFlags() {
		super(new MarkupDocument());
	}

	public MarkupDocument getMarkupDocument() {
		return (MarkupDocument) getDocument();
	}
}
