/*
 * Reads formatted input through HtmlTextReader, using a StyleSetter as the callback. processTokens
 * first records the font family, size, foreground and background of the current attributes, then
 * starts the parse. StyleSetter reads these fields back through the static accessors when it
 * resets the style. All of the attribute accessors return the same inherited attributes object, so
 * the separate names all give the callback one shared set to edit.
 */
package com.bravirel.a.c.c.style;

import com.bravirel.export.html.RtfReader;
import com.bravirel.export.html.StyleHandler;
import com.bravirel.spell.ui.ComponentUtil;
import com.bravirel.utils.TextTarget;

import java.awt.Color;
import java.io.IOException;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

public class TextStyle extends RtfReader 
{
	/**
	 * Starts as white and is replaced in processTokens and by StyleSetter.setBackgroundColor.
	 */
	private Color backgroundColor;
	private String fontFamily;
	private int fontSize;
	private Color foregroundColor;

	public TextStyle()
	{
		backgroundColor = Color.white;
	}

	protected void processTokens() throws IOException
	{
		int mode = ParseCallback.mode;
		// These values are captured before parsing so that resetStyle can return to them after
		// formatting commands change the attributes.
		fontFamily = StyleConstants.getFontFamily(attributes);
		fontSize = StyleConstants.getFontSize(attributes);
		foregroundColor = StyleConstants.getForeground(attributes);
		// With mode 0 and no Background attribute set, white is used instead of the default that
		// StyleConstants.getBackground gives for a missing key.
		if( mode == 0 && attributes.getAttribute(StyleConstants.Background) == null )
		{
			backgroundColor = Color.white;
			if( mode != 0 ) {
				ComponentUtil.counter++;
				backgroundColor = StyleConstants.getBackground(attributes);
			}
		}
		else
		{
			backgroundColor = StyleConstants.getBackground(attributes);
		}
		// Parsing starts only after the four fields are set, because StyleSetter.resetStyle reads
		// them.
		new HtmlTextReader().parse2(input,new StyleSetter(this));
	}

	/**
	 * These static accessors let StyleSetter reach the inherited listener, parser and attributes
	 * fields.
	 */
	static StyleHandler getHandler(TextStyle loc) {
		return loc.listener;
	}

	static TextTarget getTarget(TextStyle loc) {
		return loc.parser;
	}

	static MutableAttributeSet getBoldAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static MutableAttributeSet getItalicAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static MutableAttributeSet getUnderlineAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static MutableAttributeSet getStrikeAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static MutableAttributeSet getSubscriptAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static MutableAttributeSet getSuperscriptAttributes(TextStyle loc) {
		return loc.attributes;
	}

	/**
	 * Returns the colour it stored, so the call can also be used as a value.
	 */
	static Color setBackgroundColor(TextStyle loc, Color os) {
		loc.backgroundColor = os;
		return os;

	}

	static MutableAttributeSet getBackgroundAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static Color getBackgroundColor(TextStyle loc) {
		return loc.backgroundColor;
	}

	static MutableAttributeSet getHighlightAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static MutableAttributeSet getForegroundAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static MutableAttributeSet getFontFamilyAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static MutableAttributeSet getFontSizeAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static String getFontFamily(TextStyle loc) {
		return loc.fontFamily;
	}

	static MutableAttributeSet getSizeAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static int getFontSize(TextStyle loc) {
		return loc.fontSize;
	}

	static MutableAttributeSet getResetBackgroundAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static MutableAttributeSet getResetForegroundAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static Color getForegroundColor(TextStyle loc) {
		return loc.foregroundColor;
	}

	static MutableAttributeSet getInsertAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static MutableAttributeSet getCurrentAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static MutableAttributeSet getFamilyAttributes(TextStyle loc) {
		return loc.attributes;
	}

	static MutableAttributeSet getDefaultAttributes(TextStyle loc) {
		return loc.attributes;
	}
}
