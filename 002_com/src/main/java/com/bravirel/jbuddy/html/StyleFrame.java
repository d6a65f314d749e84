package com.bravirel.jbuddy.html;

/*The formatting in force after an HTML start tag. The parser callbacks keep
 *one per open tag; at an end tag the enclosing tag's frame is restored.*/

class StyleFrame {
	private final RichText target;
	private final HtmlElement style;

	StyleFrame(AbstractTextParser parser) {
		this(parser.target);
	}

	StyleFrame(RichText target) {
		this.target = target;
		style = (HtmlElement)target.getPendingRun().clone();
	}

	void restore() {
		target.setFontSize(style.fontSize);
		target.setFontColor(style.fontColor);
		target.setBackgroundColor(style.background);
		target.setFontFamily(style.fontFamily);
		target.setIndent(style.indent);
		target.setLink(style.link);
		target.setBold(style.styles.get(201));
		target.setItalic(style.styles.get(202));
		target.setStrikethrough(style.styles.get(203));
		target.setSubscript(style.styles.get(204));
		target.setSuperscript(style.styles.get(205));
		target.setUnderline(style.styles.get(206));
	}
}
