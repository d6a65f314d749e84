/*
 * Records the full style of the HtmlParser2 target's pending run: bold, italic, underline, strike,
 * superscript and subscript flags, plus font family, size, colour, background and link. restore()
 * reapplies each of these eleven values through the target's setters, undoing changes made to them
 * after the snapshot.
 */
package com.bravirel.jbuddy.html;

class SettingsSnapshot {

	boolean firstFlag;

	boolean secondFlag;

	boolean thirdFlag;

	boolean fourthFlag;

	boolean fifthFlag;

	boolean sixthFlag;

	/**
	 * label holds the font family, count the size, limit the font colour, offset the background
	 * and text the link, as the constructor shows.
	 */
	String label;

	int count;

	int limit;

	int offset;

	String text;

	private final HtmlParser2 owner;

	SettingsSnapshot(HtmlParser2 owner) {
		this.owner = owner;
		HtmlElement style = this.owner.target.getPendingRun();
		this.firstFlag = style.isBold();
		this.secondFlag = style.isItalic();
		this.thirdFlag = style.isUnderline();
		this.fourthFlag = style.isStrike();
		this.fifthFlag = style.isSuperscript();
		this.sixthFlag = style.isSubscript();
		this.label = style.fontFamily;
		this.count = style.fontSize;
		this.limit = style.fontColor;
		this.offset = style.background;
		this.text = style.link;
	}

	void restore() {
		this.owner.target.setBold(this.firstFlag);
		this.owner.target.setItalic(this.secondFlag);
		this.owner.target.setUnderline(this.thirdFlag);
		this.owner.target.setStrikethrough(this.fourthFlag);
		this.owner.target.setSuperscript(this.fifthFlag);
		this.owner.target.setSubscript(this.sixthFlag);
		this.owner.target.setFontFamily(this.label);
		this.owner.target.setFontSize(this.count);
		this.owner.target.setFontColor(this.limit);
		this.owner.target.setBackgroundColor(this.offset);
		this.owner.target.setLink(this.text);
	}
}
