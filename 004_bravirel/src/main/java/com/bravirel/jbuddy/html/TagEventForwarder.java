/*
 * Relays Swing HTML parser events to the tag handler obtained from a BodyParser as startElement,
 * endElement and characters calls. Tag names come from Tag.toString, and attributes are wrapped in
 * AttributeLookup.
 */
package com.bravirel.jbuddy.html;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML.Tag;
import javax.swing.text.html.HTMLEditorKit;

class TagEventForwarder extends HTMLEditorKit.ParserCallback {
	
	private final BodyParser target;

	private TagEventForwarder(BodyParser target) {
		this.target = target;
	}

	TagEventForwarder(BodyParser target, Placeholder tag) {
		this(target);
	}
	
	@Override
	public void handleSimpleTag(Tag tag, MutableAttributeSet set, int pos) {
		String name = tag.toString();
		BodyParser.getTagHandler(target).startElement(name, new AttributeLookup(set));
		BodyParser.getTagHandler(target).endElement(name);
	}

	@Override
	public void handleStartTag(Tag tag, MutableAttributeSet set, int pos) {
		String name = tag.toString();
		BodyParser.getTagHandler(target).startElement(name, new AttributeLookup(set));
	}

	@Override
	public void handleEndTag(Tag tag, int pos) {
		String name = tag.toString();
		BodyParser.getTagHandler(target).endElement(name);
	}
	
	@Override
	public void handleText(char[] data, int pos) {
		String s = new String(data);
		BodyParser.getTagHandler(target).characters(s);
	}
}
