package com.bravirel.jbuddy.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class RichTextReadersTest {

	@Test
	public void rtfGroupEndPutsTheStyleBack() throws Exception {
		RichText text = Message2.getInstance().parse("{\\rtf1 a{\\b\\i b\\i0 c}d\\par \\{e\\}}");
		assertEquals("abcd\n{e}", text.toString());
		List runs = text.getRuns();
		HtmlElement b = (HtmlElement) runs.get(1), c = (HtmlElement) runs.get(2), d = (HtmlElement) runs.get(3);
		assertTrue(b.isBold() && b.isItalic());
		assertTrue(c.isBold() && !c.isItalic());
		assertFalse(d.isBold());
	}

	@Test
	public void xmlMessageGivesStylesAndLocale() throws Exception {
		XmlLocaleParser parser = XmlLocaleParser.getInstance();
		RichText text = parser.parse("<html xml:lang=\"de-AT\"><body>a<b>b</b>c</body></html>");
		assertEquals("abc", text.toString());
		assertTrue(((HtmlElement) text.getRuns().get(1)).isBold());
		assertFalse(((HtmlElement) text.getRuns().get(2)).isBold());
		assertEquals(new Locale("de", "AT"), parser.getLocale());
	}
}
