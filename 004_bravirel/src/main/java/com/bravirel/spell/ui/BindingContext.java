package com.bravirel.spell.ui;

import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

/**
 * The rich-text editor that the toolbar actions (insert link, ...) are bound to.
 */
public class BindingContext extends JTextPane {

	public StyledDocument getEditorDocument() {
		return getStyledDocument();
	}
}
