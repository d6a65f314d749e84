/*
 * Builds a checker from a dictionary that holds only "hello" and "world" and registers an editor
 * whose text has a known word, a misspelt word and a word with digits. It then reads the
 * misspelled attribute at a character inside each word.
 */
package com.bravirel.spell.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;

import javax.swing.text.StyledDocument;

import org.junit.Test;

import com.swabunga.spell.engine.SpellDictionaryHashMap;
import com.swabunga.spell.swing.autospell.AutoSpellConstants;

public class AutoSpellCheckerTest {

	/**
	 * The attribute comes from the character element at pos, and null means the character is not
	 * marked.
	 */
	private static Object mark(StyledDocument doc, int pos) {
		return doc.getCharacterElement(pos).getAttributes().getAttribute(AutoSpellConstants.wordMisspelled);
	}

	@Test
	public void registeredEditorMarksOnlyTheMisspeltWord() throws Exception {
		AutoSpellChecker checker = new AutoSpellChecker(new SpellDictionaryHashMap(new StringReader("hello\nworld\n")));
		DevFlags editor = new DevFlags();
		editor.setText("hello wrld abc123");
		// The text is set before the editor is registered, so the marks are expected right after
		// addEditor returns.
		checker.addEditor(editor);

		StyledDocument doc = editor.getMarkupDocument();
		// Position 1 lies in "hello", 7 in "wrld" (positions 6–9) and 12 in "abc123" (positions
		// 11–16). Only "wrld" is expected to be marked.
		assertNull(mark(doc, 1));
		assertEquals(Boolean.TRUE, mark(doc, 7));
		assertNull(mark(doc, 12));
	}
}
