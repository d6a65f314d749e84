/*
 * tokenize splits on runs of whitespace and drops the empty ends. toRegex escapes each word and
 * joins the words into one alternation group.
 */
package com.bravirel.jbuddy.history;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class TokenParserTest {

	@Test
	public void queryIsSplitIntoWordsAndBecomesAnAlternation() {
		assertEquals(Arrays.asList("hello", "a.b"), TokenParser.tokenize("  hello   a.b "));
		assertEquals("(hello|a\\.b)", TokenParser.toRegex("hello a.b"));
	}
}
