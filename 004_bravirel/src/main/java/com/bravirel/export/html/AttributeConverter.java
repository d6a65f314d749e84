package com.bravirel.export.html;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

/**
 * Stores the link style of a text run in its attribute set and reads it back.
 */
public class AttributeConverter {
	private static final Object STYLE_KEY = ElementStyle.class;

	public static ElementStyle getStyle(AttributeSet attributes) {
		Object style = attributes.getAttribute(STYLE_KEY);
		return style instanceof ElementStyle ? (ElementStyle) style : null;
	}

	public static void setStyle(MutableAttributeSet attributes, ElementStyle style) {
		attributes.addAttribute(STYLE_KEY, style);
	}
}
