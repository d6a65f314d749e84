/*
 * Adapts SAX attributes to AttributeSource, turning the null for an absent attribute into an empty
 * string.
 */
package com.bravirel.jbuddy.html;

import org.xml.sax.Attributes;

class AttributeReader implements AttributeSource {

	final Attributes attributes;

	AttributeReader(Attributes attributes) {
		this.attributes = attributes;
	}

	public String getAttribute(String key) {
		String value = attributes.getValue(key);
		if (value == null)
			value = "";
		return value;
	}
}
