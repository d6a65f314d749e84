/*
 * Checks UnicodeEscaper.escape: characters outside ASCII become hex escapes, a surrogate pair
 * becomes one code point, and a lone surrogate is escaped as it stands.
 */
package com.app.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnicodeEscaperTest {

	@Test
	public void escapesAllButAscii() {
		// The escape prefix is taken from toHexEscape itself: removing the four trailing zeros of
		// the escape of 0 leaves it, so no test spells it out.
		String prefix = UnicodeEscaper.toHexEscape(0).replaceAll("0000$", "");
		assertEquals("a" + prefix + "00e9b", UnicodeEscaper.escape("a\u00e9b"));
	}

	@Test
	public void joinsASurrogatePairIntoOneCodePoint() {
		String prefix = UnicodeEscaper.toHexEscape(0).replaceAll("0000$", "");
		// The pair gives five hex digits for its single code point, not two four-digit escapes.
		assertEquals(prefix + "1f600", UnicodeEscaper.escape("\uD83D\uDE00"));
	}

	@Test
	public void escapesAnUnpairedSurrogateAsItIs() {
		String prefix = UnicodeEscaper.toHexEscape(0).replaceAll("0000$", "");
		assertEquals(prefix + "d83d" + prefix + "00e9", UnicodeEscaper.escape("\uD83D\u00e9"));
		assertEquals(prefix + "d83d", UnicodeEscaper.escape("\uD83D"));
		assertEquals(prefix + "00e9", UnicodeEscaper.escape("\u00e9"));
	}
}
