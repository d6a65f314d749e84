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

	private static HtmlElement run(RichText text, int i) {
		return (HtmlElement) text.getRuns().get(i);
	}

	@Test
	public void htmlParsersPutTheEnclosingStyleBack() throws Exception {
		RichText text = HtmlParser.getInstance().parse("<b>a<i>b</i>c</b><font color=\"#ff0000\">d</font>e\u001b[1mf");
		assertEquals("abcdef", text.toString());
		assertTrue(run(text, 1).isItalic() && !run(text, 2).isItalic() && run(text, 2).isBold());
		assertEquals(0xff0000, run(text, 3).getColor());
		assertFalse(run(text, 4).isBold() || run(text, 4).getColor() == 0xff0000);
		assertTrue(run(text, 5).isBold());
		text = HtmlParser2.getInstance().parse("<a href=\"http://x\">l</a><sup>s</sup>t<br>u");
		assertEquals("lst\nu", text.toString());
		assertEquals("http://x", run(text, 0).link);
		assertTrue(run(text, 1).isSuperscript() && run(text, 1).link.length() == 0);
		text = MarkupTextParser.getInstance().parse("<b>a</b>b");
		assertTrue(run(text, 0).isBold() && !run(text, 1).isBold());
		ListWriter list = ListWriter.getInstance();
		assertEquals("ab", list.render(HtmlParser2.getInstance().parse("<b><i>a</i>b</b>")));
		assertTrue(ItemState.isBold(list.getState()) && !ItemState.isItalic(list.getState()));
	}

	@Test
	public void ircCodesSetSwapAndWriteColours() throws Exception {
		RichText text = StreamParser.getInstance().parse("\u0002b\u0002\u00034,1c\u0012d\u0003e");
		assertEquals("bcde", text.toString());
		assertTrue(run(text, 0).isBold() && !run(text, 1).isBold());
		assertEquals(0xff0000, run(text, 1).getColor());
		assertEquals(0, run(text, 1).getBackground());
		assertEquals(0xff0000, run(text, 2).getBackground());
		assertEquals(-1, run(text, 3).getColor());
		String irc = "\u0002B\u0002n\u00034r";
		assertEquals(irc, FontWriter.getInstance().render(StreamParser.getInstance().parse(irc)));
		RichText unlisted = new RichText().setFontColor(0xff0000).setBackgroundColor(0x00007f).appendText("x");
		assertEquals("\u00034,2x\u00034y", FontWriter.getInstance().render(unlisted.setBackgroundColor(0x123456).appendText("y")));
	}
}
