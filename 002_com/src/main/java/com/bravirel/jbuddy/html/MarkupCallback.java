package com.bravirel.jbuddy.html;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML.Tag;
import javax.swing.text.html.HTMLEditorKit;

/*Hands the tags and text that the HTML parser reads for a MarkupTextParser
 *on to its element converter (as TagEventForwarder does for BodyParser).*/

class MarkupCallback extends HTMLEditorKit.ParserCallback {
	private final MarkupTextParser parser;

	MarkupCallback(MarkupTextParser parser, Object tag) {
		this.parser = parser;
	}

	public void handleSimpleTag(Tag tag, MutableAttributeSet set, int pos) {
		handleStartTag(tag, set, pos);
		handleEndTag(tag, pos);
	}

	public void handleStartTag(Tag tag, MutableAttributeSet set, int pos) {
		MarkupTextParser.getConverter(parser).startElement(tag.toString(), new AttributeLookup(set));
	}

	public void handleEndTag(Tag tag, int pos) {
		MarkupTextParser.getConverter(parser).endElement(tag.toString());
	}

	public void handleText(char[] data, int pos) {
		MarkupTextParser.getConverter(parser).characters(new String(data));
	}
}
