package com.bravirel.export.html;

import java.awt.Color;

import com.bravirel.symbols.emoticons.Emoticon;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Stores the link style and the emoticon of a text run in its attribute set and
 * reads them back; gives the colours links are drawn in.
 */
public class AttributeConverter {
	private static final Color ACTIVE_LINK = new Color(0x800080);

	public static ElementStyle getStyle(AttributeSet attributes) {
		Object style = attributes.getAttribute(StyleKeys.ELEMENT_STYLE);
		return style instanceof ElementStyle ? (ElementStyle) style : null;
	}

	public static void setStyle(MutableAttributeSet attributes, ElementStyle style) {
		attributes.addAttribute(StyleKeys.ELEMENT_STYLE, style);
	}

	public static Hyperlink getHyperlink(AttributeSet attributes) {
		Object link = attributes.getAttribute(StyleKeys.HYPERLINK);
		return link instanceof Hyperlink ? (Hyperlink) link : null;
	}

	public static void setStyle(MutableAttributeSet attributes, Hyperlink link) {
		attributes.addAttribute(StyleKeys.HYPERLINK, link);
	}

	/** Makes the run an emoticon: a link to it, as {@link ScalableDocument#insertActionLink} inserts. */
	public static void apply(MutableAttributeSet attributes, Emoticon emoticon) {
		setStyle(attributes, new Hyperlink(emoticon));
	}

	/** A link's colour: the run's own foreground, else blue. */
	public static Color getForeground(AttributeSet attributes) {
		return attributes.isDefined(StyleConstants.Foreground) ? StyleConstants.getForeground(attributes) : Color.blue;
	}

	/** The colour of a link that has been clicked. */
	public static Color getActiveForeground(AttributeSet attributes) {
		return ACTIVE_LINK;
	}
}
