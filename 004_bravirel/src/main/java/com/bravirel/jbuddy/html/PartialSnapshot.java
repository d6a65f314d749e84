/*
 * Saves bold, italic, underline, font family, size and colour from the owner target's pending run,
 * and restore() reapplies them through the target's setters. The names differ from the contents:
 * savedLabel holds the family, savedCount the size and savedLimit the colour.
 */
package com.bravirel.jbuddy.html;

class PartialSnapshot {

	boolean savedFlagA;

	boolean savedFlagB;

	boolean savedFlagC;

	String savedLabel;

	int savedCount;

	int savedLimit;

	private final HtmlParser owner;

	PartialSnapshot(HtmlParser owner) {
		this.owner = owner;
		HtmlElement style = this.owner.target.getPendingRun();
		this.savedFlagA = style.isBold();
		this.savedFlagB = style.isItalic();
		this.savedFlagC = style.isUnderline();
		this.savedLabel = style.fontFamily;
		this.savedCount = style.fontSize;
		this.savedLimit = style.fontColor;
	}

	void restore() {
		this.owner.target.setBold(this.savedFlagA);
		this.owner.target.setItalic(this.savedFlagB);
		this.owner.target.setUnderline(this.savedFlagC);
		this.owner.target.setFontFamily(this.savedLabel);
		this.owner.target.setFontSize(this.savedCount);
		this.owner.target.setFontColor(this.savedLimit);
	}
}
