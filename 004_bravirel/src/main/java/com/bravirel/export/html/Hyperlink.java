package com.bravirel.export.html;

import com.bravirel.symbols.emoticons.Emoticon;

/**
 * An emoticon run of a document: the emoticon and the text it was typed as.
 */
public class Hyperlink {
	private final Emoticon target;
	private final String text;

	public Hyperlink(Emoticon target) {
		this(target, target.getPrimaryAlias());
	}

	public Hyperlink(Emoticon target, String text) {
		this.target = target;
		this.text = text;
	}

	public Emoticon getTarget() {
		return target;
	}

	public String getText() {
		return text;
	}
}
