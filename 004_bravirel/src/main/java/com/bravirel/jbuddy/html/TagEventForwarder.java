package com.bravirel.jbuddy.html;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML.Tag;
import javax.swing.text.html.HTMLEditorKit;

class TagEventForwarder extends HTMLEditorKit.ParserCallback {
	
	private final BodyParser target;

	private TagEventForwarder(BodyParser target) {
		this.target = target;
	}
	
	@Override
	public void handleSimpleTag(Tag tag, MutableAttributeSet set, int pos) {
		String name = tag.toString();
		target.getTagHandler().startElement(name, new AttributeLookup(set));
		target.getTagHandler().endElement(name);
	}

	@Override
	public void handleStartTag(Tag tag, MutableAttributeSet set, int pos) {
		String name = tag.toString();
		target.getTagHandler().startElement(name, new AttributeLookup(set));
	}

	@Override
	public void handleEndTag(Tag tag, int pos) {
		String name = tag.toString();
		target.getTagHandler().endElement(name);
	}
	
	@Override
	public void handleText(char[] data, int pos) {
		String s = new String(data);
		target.getTagHandler().characters(s);
	}
}
