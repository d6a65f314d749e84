/*
 * Turns the characters and control words that it is handed into text and style calls on
 * reader.target. A word without a value counts as value 1, so b sets bold and b0 clears it. It
 * returns false for a word it does not handle, or for a font index missing from reader.tags.
 */
package com.bravirel.jbuddy.html;

/*The visitor of the document body read by Message2: its text, the character
 *styles, the colours and fonts of the tables, line ends, tabs and escaped
 *characters go to the RichText that the reader fills.*/

class DefaultVisitor extends AttributeVisitor {
	private final Message2 reader;

	DefaultVisitor(Message2 reader) {
		super(reader);
		this.reader = reader;
	}

	/**
	 * A tilde becomes a non-breaking space; any character other than the escapes, the tilde and
	 * line ends is dropped.
	 */
	public void onChar(char c) {
		if (c == '\\' || c == '{' || c == '}') {
			reader.target.appendText(String.valueOf(c));
		}
		else if (c == '~') {
			reader.target.appendText("\u00a0");
		}
		else if (c == '\n' || c == '\r') {
			reader.target.appendText("\n");
		}
	}

	public boolean onToken(String name) {
		RichText target = reader.target;
		if (name.equals("par") || name.equals("line")) {
			target.appendText("\n");
		}
		else if (name.equals("tab")) {
			target.appendText("\t");
		}
		else if (name.equals("super")) {
			target.setSuperscript(true);
		}
		else if (name.equals("sub")) {
			target.setSubscript(true);
		}
		else if (name.equals("nosupersub")) {
			target.setSubscript(false).setSuperscript(false);
		}
		else if (name.equals("ulnone")) {
			target.setUnderline(false);
		}
		else if (name.equals("plain")) {
			// plain resets every style that this visitor sets; -1 and the empty family stand for
			// the defaults.
			target.setBold(false).setItalic(false).setUnderline(false).setStrikethrough(false)
				.setSubscript(false).setSuperscript(false).setFontColor(-1).setBackgroundColor(-1)
				.setFontFamily("").setFontSize(-1);
		}
		else {
			// Any other word is handed on with value 1, so a bare b, i, ul or strike turns its
			// style on.
			return onTokenValue(name, 1);
		}
		return true;
	}

	public boolean onTokenValue(String name, int value) {
		RichText target = reader.target;
		if (name.equals("b")) {
			target.setBold(value != 0);
		}
		else if (name.equals("i")) {
			target.setItalic(value != 0);
		}
		else if (name.equals("ul")) {
			target.setUnderline(value != 0);
		}
		else if (name.equals("strike")) {
			target.setStrikethrough(value != 0);
		}
		else if (name.equals("cf")) {
			target.setFontColor(color(value));
		}
		else if (name.equals("cb") || name.equals("highlight")) {
			target.setBackgroundColor(color(value));
		}
		else if (name.equals("fs")) {
			// fs counts half points: fs24 gives size 12, and an odd value is rounded down, so fs23
			// gives 11.
			target.setFontSize(value / 2);
		}
		else if (name.equals("f")) {
			PendingEntry font = (PendingEntry) reader.tags.get(new Integer(value));
			if (font == null) {
				return false;
			}
			target.setFontFamily(font.name);
			// The font's encoding also becomes the current group's encoding, so hex escapes that
			// follow in this group are decoded with it.
			reader.state.encoding = font.encoding;
		}
		else {
			return false;
		}
		return true;
	}

	public void onEnd(String text) {
		reader.target.appendText(text);
	}

	/*a colour of the colour table; index 0 and unknown indices are the default colour*/
	private int color(int index) {
		Integer rgb = (Integer) reader.entities.get(new Integer(index));
		return index == 0 || rgb == null ? -1 : rgb.intValue();
	}
}
