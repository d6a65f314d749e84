package com.bravirel.jbuddy.html;

/**
 * The attributes of an element read through readAttribute; a missing attribute
 * is the empty string.
 */
abstract class AttributeBase implements AttributeSource {

	abstract String readAttribute(String name);

	public String getAttribute(String name) {
		return readAttribute(name);
	}
}
