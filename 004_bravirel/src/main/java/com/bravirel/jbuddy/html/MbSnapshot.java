/*
 * Records a ParserContext's font size, foreground, font name, background, link and style bits
 * under a key, and restore() puts them back. Cloning the BitSet on both save and restore keeps the
 * snapshot separate from the owner, so it can be restored repeatedly.
 */
package com.bravirel.jbuddy.html;

import java.util.BitSet;

class MbSnapshot {

	String key;

	int savedFontSize;

	int savedForeground;

	String savedFontName;

	int savedBackground;

	String savedLink;

	BitSet savedBits;

	private final ParserContext owner;

	MbSnapshot(ParserContext owner, String key) {
		this.owner = owner;
		this.key = key;
		this.savedFontSize = owner.fontSize;
		this.savedForeground = owner.foreground;
		this.savedFontName = owner.fontName;
		this.savedBackground = owner.background;
		this.savedLink = owner.link;
		this.savedBits = (BitSet) owner.styles.clone();
	}

	void restore() {
		this.owner.fontSize = this.savedFontSize;
		this.owner.foreground = this.savedForeground;
		this.owner.fontName = this.savedFontName;
		this.owner.background = this.savedBackground;
		this.owner.link = this.savedLink;
		this.owner.styles = (BitSet) this.savedBits.clone();
	}
}
