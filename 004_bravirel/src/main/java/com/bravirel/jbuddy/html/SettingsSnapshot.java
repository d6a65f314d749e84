package com.bravirel.jbuddy.html;

class SettingsSnapshot {

	boolean firstFlag;

	boolean secondFlag;

	boolean thirdFlag;

	boolean fourthFlag;

	boolean fifthFlag;

	boolean sixthFlag;

	String label;

	int count;

	int limit;

	int offset;

	String text;

	private final HtmlParser2 owner;

	SettingsSnapshot(HtmlParser2 owner) {
		this.owner = owner;
		CharStyle style = this.owner.handler.getStyle();
		this.firstFlag = style.isBold();
		this.secondFlag = style.isItalic();
		this.thirdFlag = style.isUnderline();
		this.fourthFlag = style.isStrikethrough();
		this.fifthFlag = style.isSuperscript();
		this.sixthFlag = style.isSubscript();
		this.label = style.fontName;
		this.count = style.fontSize;
		this.limit = style.foreground;
		this.offset = style.background;
		this.text = style.getLink();
	}

	void restore() {
		this.owner.handler.setBold(this.firstFlag);
		this.owner.handler.setItalic(this.secondFlag);
		this.owner.handler.setUnderline(this.thirdFlag);
		this.owner.handler.setStrikethrough(this.fourthFlag);
		this.owner.handler.setSuperscript(this.fifthFlag);
		this.owner.handler.setSubscript(this.sixthFlag);
		this.owner.handler.setFontName(this.label);
		this.owner.handler.setFontSize(this.count);
		this.owner.handler.setForeground(this.limit);
		this.owner.handler.setBackground(this.offset);
		this.owner.handler.setLink(this.text);
	}
}
