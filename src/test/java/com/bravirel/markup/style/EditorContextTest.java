/*
 * Feeds mixed HTML-style tags and a terminal escape code to EditorContext.parse and records each
 * TagHandler call, in order, in one string.
 */
package com.bravirel.markup.style;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;

public class EditorContextTest {

	@Test
	public void tagsAndEscapeCodesReachTheHandler() throws Exception {
		final StringBuffer calls = new StringBuffer();
		new EditorContext().parse(new StringReader("<b>a</b>\u001b[1mb<br><i>c</i><font>d</font>"), new TagHandler() {
			public void onText(String s) { calls.append("[" + s + "]"); }
			public void onBold(boolean on) { calls.append("b" + on); }
			public void onItalic(boolean on) { calls.append("i" + on); }
			public void onEnd() { calls.append("end"); }
			public void onApply() { calls.append("apply"); }
		});
		// The bold set by the escape code is never switched off. end and then apply come last,
		// after all the text.
		assertEquals("btrue[a]bfalsebtrue[b][\n]itrue[c]ifalse[d]endapply", calls.toString());
	}
}
