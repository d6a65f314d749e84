/*
 * Renders each run of a RichText as HTML: an optional link, then a font tag, then the style tags
 * around the escaped text, closed in reverse order. One shared instance serves every caller, so
 * format is synchronized around render, because writeElement works through the inherited current
 * and writer fields.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;

/*Writes RichText as the HTML markup that RichText.parseInput reads back:
 *each run in its style, font and link tags, line breaks as BR.*/

public class WikiFormatter extends HtmlWriter implements Exporter {
	private static WikiFormatter instance;

	private static final String[] styleTags = { "b", "i", "s", "sub", "sup", "u" };

	public static synchronized WikiFormatter getInstance() {
		if (instance == null) {
			instance = new WikiFormatter();
		}
		return instance;
	}

	private WikiFormatter() {
	}

	public synchronized String format(RichText text) {
		return render(text);
	}

	protected void writeElement() throws IOException {
		// Each opened tag is prepended to this string, so the closing tags come out in reverse; a
		// bold link gives <a href="x"><b>text</b></a>.
		String close = "";
		if (current.link.length() != 0) {
			writer.write("<a href=\"" + escapeAttribute(current.link) + "\">");
			close = "</a>";
		}
		StringBuffer font = new StringBuffer();
		if (current.getColor() != -1) {
			font.append(" color=\"").append(HtmlUtils.toHexColor(current.getColor())).append('"');
		}
		if (current.getFontName().length() != 0) {
			font.append(" face=\"").append(current.getFontName()).append('"');
		}
		int size = current.getFontSize() == -1 ? -1 : HtmlUtils.pointSizeToHtmlSize(current.getFontSize());
		if (size != -1) {
			font.append(" size=\"").append(size).append('"');
		}
		if (font.length() != 0) {
			writer.write("<font" + font + ">");
			close = "</font>" + close;
		}
		for (int i = 0; i < styleTags.length; i++) {
			if (current.getActiveStyles().get(styleIndices[i])) {
				writer.write("<" + styleTags[i] + ">");
				close = "</" + styleTags[i] + ">" + close;
			}
		}
		String text = HtmlUtils.escapeHtml(current.getText());
		writer.write(text.replaceAll("\r?\n", "<br>"));
		writer.write(close);
	}

	private static String escapeAttribute(String value) {
		// & is replaced first so that the entities added after it are not escaped a second time.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
