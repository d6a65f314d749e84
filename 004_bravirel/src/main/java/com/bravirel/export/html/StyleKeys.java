package com.bravirel.export.html;

/**
 * The attribute keys under which a run's link style ({@link ElementStyle}) and
 * emoticon ({@link Hyperlink}) are stored.
 */
public class StyleKeys {
	public static final Object ELEMENT_STYLE = ElementStyle.class;
	public static final Object HYPERLINK = Hyperlink.class;
}
