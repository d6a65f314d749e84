package com.bravirel.jbuddy.html;

interface AttributeSource {
	/**
	 * Returns the value of a specified attribute. Missing attributes must be
	 * represented by empty strings and not nulls.
	 */
	String getAttribute(String aName);
}
