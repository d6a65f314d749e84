package com.bravirel.jbuddy.html;

import java.util.LinkedList;

/**
 * Turns the elements of a piece of HTML into the text and styles of a
 * RichText: b, i, u, s/strike, sub, sup, a (href), font (color, face, size),
 * body (bgcolor), br and p. At the end of an element the style of the
 * enclosing element is put back.
 */
class TagHandler {
	private final RichText target;
	private final LinkedList frames = new LinkedList();

	TagHandler(RichText target) {
		this.target = target;
	}

	void startElement(String name, AttributeSource attributes) {
		if (name.equals("b"))
			target.setBold(true);
		else if (name.equals("i"))
			target.setItalic(true);
		else if (name.equals("u"))
			target.setUnderline(true);
		else if (name.equals("s") || name.equals("strike"))
			target.setStrikethrough(true);
		else if (name.equals("sub"))
			target.setSubscript(true);
		else if (name.equals("sup"))
			target.setSuperscript(true);
		else if (name.equals("br") || name.equals("p"))
			target.appendText("\n");
		else if (name.equals("a")) {
			String href = attributes.getAttribute("href");
			if (href.length() != 0)
				target.setLink(href);
		}
		else if (name.equals("font")) {
			String value = attributes.getAttribute("color");
			if (value.length() != 0)
				target.setFontColor(HtmlUtils.toColorInt(value));
			value = attributes.getAttribute("face");
			if (value.length() != 0)
				target.setFontFamily(value);
			value = attributes.getAttribute("size");
			if (value.length() != 0) {
				try {
					target.setFontSize(HtmlUtils.htmlSizeToPointSize(Integer.parseInt(value)));
				}
				catch (NumberFormatException e) {
					// a size that is no number is left out
				}
			}
		}
		else if (name.equals("body")) {
			String value = attributes.getAttribute("bgcolor");
			if (value.length() != 0)
				target.setBackgroundColor(HtmlUtils.toColorInt(value));
		}
		frames.addLast(new StyleFrame(target));
	}

	void endElement(String name) {
		frames.removeLast();
		if (!frames.isEmpty())
			((StyleFrame) frames.getLast()).restore();
	}

	void characters(String text) {
		target.appendText(text);
	}
}
