/*
 * Checks emoticon parsing: main fails with an IOException, and a group's scan reports text to a
 * ParseHandler in order, as plain runs and as emoticon matches.
 */
package com.bravirel.symbols.emoticons;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

public class EmoticonParserTest {

	@Test(expected = IOException.class)
	public void mainHasNoListToReadUnderItsBlankName() throws Throwable {
		EmoticonParser.main(new String[0]);
	}

	@Test
	public void scanSplitsTextAndLongestAliasesOfAGroup() {
		final StringBuffer seen = new StringBuffer();
		// The handler records calls as [text] and <name:alias>, so the expected string shows their
		// order; "B-)" matches but the trailing "b-)" stays text.
		Dictionary.getInstance().getEntry(10).scan("hi :) cool B-) :-D b-)", new ParseHandler() {
			public void onText(String text) {
				seen.append('[').append(text).append(']');
			}
			public void onMatch(Emoticon emoticon, String text) {
				seen.append('<').append(emoticon.getText()).append(':').append(text).append('>');
			}
		});
		assertEquals("[hi ]<Smile::)>[ cool ]<Cool:B-)>[ ]<Big grin::-D>[ b-)]", seen.toString());
	}
}
