package com.bravirel.jbuddy.html;

import java.util.Locale;

/*The state of an XML message read by XmlLocaleParser: its elements give the
 *text and styles of the RichText (as TagHandler reads them), and the first
 *xml:lang attribute gives the message's locale.*/

class XmlParseState extends TagHandler {
	private Locale locale;

	XmlParseState(RichText target) {
		super(target);
	}

	Locale getLocale() {
		return locale;
	}

	void startElement(String name, AttributeSource attributes) {
		String lang = attributes.getAttribute("xml:lang");
		if (locale == null && lang.length() != 0) {
			locale = Locale.forLanguageTag(lang);
		}
		super.startElement(name, attributes);
	}
}
