/*
 * Stores one run of rich text: its text, a kind number and its formatting. The style setters and
 * getters all read and write the one BitSet, so getActiveStyles exposes the same bits they change.
 * isSameStyle compares every formatting field, and equals adds kind and text to that comparison.
 * clone copies the BitSet, so a saved copy, such as the one StyleFrame keeps, holds its styles
 * when the original changes.
 */
package com.bravirel.jbuddy.html;

import java.io.Serializable;
import java.util.BitSet;

/*A run of text in a RichText, with its font, colours, link and styles.
 *Unset values are -1 (numbers) or "" (names); styles are the bits 201-206.*/

class HtmlElement implements Serializable, Cloneable {
	int kind;
	String text = "";
	int fontSize = -1;
	int fontColor = -1;
	int background = -1;
	String fontFamily = "";
	int indent = -1;
	String link = "";
	BitSet styles = new BitSet();

	int getKind() {
		return kind;
	}

	void setKind(int kind) {
		this.kind = kind;
	}

	String getText() {
		return text;
	}

	String getContent() {
		return text;
	}

	void setText(String text) {
		this.text = text;
	}

	void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	int getFontSize() {
		return fontSize;
	}

	void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	int getColor() {
		return fontColor;
	}

	void setBackground(int background) {
		this.background = background;
	}

	int getBackground() {
		return background;
	}

	void setFontFamily(String fontFamily) {
		// Null becomes "" so that isSameStyle can call equals on fontFamily and link without a
		// null check.
		this.fontFamily = fontFamily == null ? "" : fontFamily;
	}

	String getFontName() {
		return fontFamily;
	}

	void setIndent(int indent) {
		this.indent = indent;
	}

	void setLink(String link) {
		this.link = link == null ? "" : link;
	}

	void setBold(boolean on) {
		styles.set(201, on);
	}

	void setItalic(boolean on) {
		styles.set(202, on);
	}

	void setStrikethrough(boolean on) {
		styles.set(203, on);
	}

	void setSubscript(boolean on) {
		styles.set(204, on);
	}

	void setSuperscript(boolean on) {
		styles.set(205, on);
	}

	void setUnderline(boolean on) {
		styles.set(206, on);
	}

	boolean isBold() {
		return styles.get(201);
	}

	boolean isItalic() {
		return styles.get(202);
	}

	boolean isStrike() {
		return styles.get(203);
	}

	boolean isSubscript() {
		return styles.get(204);
	}

	boolean isSuperscript() {
		return styles.get(205);
	}

	boolean isUnderline() {
		return styles.get(206);
	}

	/**
	 * Returns the live BitSet, not a copy: a caller that changes it changes this run's styles.
	 */
	BitSet getActiveStyles() {
		return styles;
	}

	/*drops the formatting, back to the unset values*/
	void flush() {
		// Resets every formatting field but leaves kind and text; styles gets a new BitSet, so a
		// set fetched earlier from getActiveStyles no longer belongs to this run.
		fontSize = -1;
		fontColor = -1;
		background = -1;
		fontFamily = "";
		indent = -1;
		link = "";
		styles = new BitSet();
	}

	boolean isSameStyle(HtmlElement other) {
		return fontSize == other.fontSize && fontColor == other.fontColor
			&& background == other.background && indent == other.indent
			&& fontFamily.equals(other.fontFamily) && link.equals(other.link)
			&& styles.equals(other.styles);
	}

	public Object clone() {
		try {
			HtmlElement copy = (HtmlElement)super.clone();
			// super.clone would share the BitSet, so it is copied here; the strings are immutable
			// and can be shared.
			copy.styles = (BitSet)styles.clone();
			return copy;
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	public boolean equals(Object other) {
		if (!(other instanceof HtmlElement)) {
			return false;
		}
		HtmlElement run = (HtmlElement)other;
		return kind == run.kind && text.equals(run.text) && isSameStyle(run);
	}

	/**
	 * Uses only text and styles, which equal runs always share, so it stays consistent with
	 * equals.
	 */
	public int hashCode() {
		return text.hashCode() ^ styles.hashCode();
	}
}
