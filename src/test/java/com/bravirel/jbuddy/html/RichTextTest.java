package com.bravirel.jbuddy.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class RichTextTest {

	@Test
	public void parsesHtmlAndWritesItBack() throws Exception {
		RichText text = new RichText();
		text.parseInput("<b>Bold</b><font color=\"#ff0000\">Red</font>");
		assertEquals("BoldRed", text.toString());
		String html = text.toWikiText();
		RichText again = new RichText();
		again.parseInput(html);
		assertEquals(text, again);
		assertEquals(html, again.toWikiText());

		RichText linked = new RichText();
		linked.parseInput("<a href='http://example.com/?q=\"a\"'>here</a>");
		RichText back = new RichText();
		back.parseInput(linked.toWikiText());
		assertEquals(linked, back);
	}

	@Test
	public void endTagRestoresTheEnclosingStyle() throws Exception {
		RichText text = HtmlTextParser2.getInstance().parse("<b>a<i>b</i>c</b>d");
		List runs = text.getRuns();
		HtmlElement b = (HtmlElement) runs.get(1), c = (HtmlElement) runs.get(2), d = (HtmlElement) runs.get(3);
		assertTrue(b.isBold() && b.isItalic());
		assertTrue(c.isBold());
		assertFalse(c.isItalic());
		assertFalse(d.isBold());
	}

	@Test
	public void textOfTheSameStyleJoinsTheLastRun() {
		RichText text = new RichText().appendText("a").appendText("b");
		assertEquals(1, text.getRuns().size());
		text.setBold(true).appendText("c");
		assertEquals(2, text.getRuns().size());
		assertEquals(3, text.getLength());
	}

	@Test
	public void aCloneGrowsApartFromItsOriginal() {
		RichText text = new RichText().appendText("a");
		RichText copy = (RichText) text.clone();
		copy.appendText("b");
		assertEquals("a", text.toString());
		assertEquals("ab", copy.toString());
		copy = (RichText) text.setBold(true).clone();
		assertTrue(((HtmlElement) copy.appendText("c").getRuns().get(1)).isBold());
	}

	@Test
	public void rtfListsColoursAndClosesEveryGroup() throws Exception {
		RichText text = HtmlTextParser2.getInstance().parse("<font color=\"#ff0000\">x</font>y");
		String rtf = RichTextWriter.getInstance().render(text);
		assertTrue(rtf, rtf.contains("\\red255\\green0\\blue0;"));
		assertEquals(rtf, count(rtf, '{'), count(rtf, '}'));
		assertTrue(rtf, rtf.endsWith("}"));
	}

	@Test
	public void ircCodesRoundTrip() throws Exception {
		String irc = "\u0002B\u0002n\u00034r";
		RichText text = IrcFormatParser.getInstance().parse(irc);
		assertEquals(0xFF0000, ((HtmlElement) text.getRuns().get(2)).getColor());
		assertEquals(irc, CompactWriter.getInstance().render(text));
	}

	@Test
	public void ansiEscapesInsideHtmlSetStyles() throws Exception {
		RichText text = HtmlTextParser.getInstance().parse("x\u001b[1my\u001b[x1mz");
		List runs = text.getRuns();
		assertEquals(3, runs.size());
		assertTrue(((HtmlElement) runs.get(1)).isBold());
		assertFalse(((HtmlElement) runs.get(2)).isBold());
	}

	@Test
	public void messageListKeepsOnlyTheStylesAllRunsShare() throws Exception {
		RichText text = HtmlTextParser2.getInstance().parse("<b><i>a</i>b</b>");
		MessageListWriter writer = MessageListWriter.getInstance();
		assertEquals("ab", writer.render(text));
		assertTrue(ItemState.isBold(writer.getState()));
		assertFalse(ItemState.isItalic(writer.getState()));
	}

	private static int count(String s, char c) {
		int n = 0;
		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) == c)
				n++;
		return n;
	}
}
