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
		CharStyle style = this.owner.handler.getStyle();
		this.savedFlagA = style.isBold();
		this.savedFlagB = style.isItalic();
		this.savedFlagC = style.isUnderline();
		this.savedLabel = style.fontName;
		this.savedCount = style.fontSize;
		this.savedLimit = style.foreground;
	}

	void restore() {
		this.owner.handler.setBold(this.savedFlagA);
		this.owner.handler.setItalic(this.savedFlagB);
		this.owner.handler.setUnderline(this.savedFlagC);
		this.owner.handler.setFontName(this.savedLabel);
		this.owner.handler.setFontSize(this.savedCount);
		this.owner.handler.setForeground(this.savedLimit);
	}
}
