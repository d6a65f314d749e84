/*
 * Reads font family, size and colours from the inherited attributes, then parses the input with a
 * callback bound to this reader.
 */
package com.bravirel.html.style;

import com.bravirel.markup.io.DocumentReader;

import java.awt.Color;
import java.io.IOException;

import javax.swing.text.StyleConstants;

public class FontStyle extends DocumentReader {
	/**
	 * Only background has an initializer; foreground stays null until applyTokens runs.
	 */
	private Color foreground, background = Color.white;
	private String fontFamily;
	private int fontSize;
	
	protected void applyTokens() throws IOException {
		this.fontFamily = StyleConstants.getFontFamily(this.attributes);
		this.fontSize = StyleConstants.getFontSize(this.attributes);
		this.foreground = StyleConstants.getForeground(this.attributes);
		// StyleConstants.getBackground returns black when unset, so an absent background becomes
		// white instead.
		this.background = this.attributes.getAttribute(StyleConstants.Background) != null
				? StyleConstants.getBackground(this.attributes) : Color.white;
		new TextBuilder().parse(this.input, new StyleCallback(this));
	}
}
