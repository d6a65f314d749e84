/*
 * Checks the emoticon Dictionary singleton: its main method prints two word groups, groups are
 * looked up by size and kept after the first lookup, a size without its own list falls back to the
 * root group, and an unusable count is refused.
 */
package com.bravirel.symbols.emoticons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;

public class DictionaryTest {

	@Test
	public void mainPrintsTheTenAndFortyWordGroups() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// System.out is swapped for an autoflushing buffer so that main's output can be read back,
		// and the finally block restores it even if main throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			Dictionary.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The pattern accepts both "\n" and "\r\n" line ends.
		String[] lines = buffer.toString().split("\\r?\\n");
		assertEquals(2, lines.length);
		assertTrue(lines[0].startsWith("[Smile, Sad,"));
		assertTrue(lines[1].endsWith(", Dog]"));
	}

	@Test
	public void groupsAreReadByTheirSpelledSizeAndKept() {
		Dictionary dictionary = Dictionary.getInstance();
		List ten = dictionary.getWords(10);
		List forty = dictionary.getWords(40);
		assertEquals(10, ten.size());
		assertEquals(40, forty.size());
		// The forty-word group starts with the same ten words, in the same order, as the ten-word
		// group.
		assertEquals(ten.toString(), forty.subList(0, 10).toString());
		// A second lookup returns the same list and entry objects, so a group is built only once.
		assertSame(ten, dictionary.getWords(10));
		assertSame(dictionary.getEntry(10), dictionary.getEntry(10));
	}

	@Test
	public void groupWithoutItsOwnListFallsBackToTheRootGroup() {
		// the root list's name is blank, so the root group is empty
		Dictionary dictionary = Dictionary.getInstance();
		// Size 7 has no list of its own, so getWords returns the root list object itself.
		assertSame(dictionary.getAllWords(), dictionary.getWords(7));
		assertTrue(dictionary.getAllWords().isEmpty());
	}

	@Test(expected = IllegalArgumentException.class)
	public void countWithoutASpellingIsRefused() {
		Dictionary.getInstance().getWords(-1);
	}
}
