/*
 * Inserts an entry into a DateField's markup document: a bold colored header text, an optional
 * reply or time label, the timestamp, a separator and the content. doApply threads a running
 * offset pos through the inserts, adding the length each call returns so each piece lands after
 * the previous one. Labels are looked up once from the LocaleStrings singleton when the class
 * loads.
 */
package com.bravirel.spell.ui;

import com.bravirel.jbuddy.html.RichText;
import com.bravirel.spell.ui.text.MarkupDocument;

import java.awt.Color;
import java.io.StringReader;
import java.util.Date;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class TimestampedEntry extends DateFieldApplier {
	protected Date timestamp;
	protected Object content;
	protected int displayMode = 0;

	protected String text;
	protected Color textColor = Color.red;

	private static String timeLabel;
	private static String replyLabel;

	private final static String[] encodedStrings; /* scrambled */

	public synchronized String getText() { return text; }
	public synchronized void setText(String text) { this.text = text; }

	public synchronized Color getTextColor() { return textColor; }
	public synchronized void setTextColor(Color textColor) { this.textColor = textColor; }

	public synchronized Date getTimestamp() { return timestamp; }
	public synchronized void setTimestamp(Date timestamp) { this.timestamp = timestamp; }

	public synchronized int getDisplayMode() { return displayMode; }
	public synchronized void setDisplayMode(int displayMode) { this.displayMode = displayMode; }

	public synchronized Object getContent() { return content; }
	public synchronized void setContent(Object content) { this.content = content; }

	protected void doApply(DateField field, int pos) throws Exception {
		MarkupDocument doc = field.getMarkupDocument();

		MutableAttributeSet attrs = new SimpleAttributeSet();
		// A negative position means append at the end of the document.
		if (pos < 0)
			pos = doc.getLength();

		// Starts the entry on a fresh line unless it is at offset 0 or already follows a newline.
		if (pos > 0 && !(doc.getText(pos - 1, 1).equals("\n")))
			pos += doc.insertNewline(pos);

		StyleConstants.setForeground(attrs, textColor);
		StyleConstants.setBold(attrs, true);
		pos += doc.insertText(pos, text, attrs);
		// Later inserts reuse attrs, so they stay bold and colored but at three quarters of the
		// field's font size, with integer division: 12 becomes 9, 14 becomes 10.
		StyleConstants.setFontSize(attrs, field.getFont().getSize() * 3 / 4);
		// Mode 2 adds the reply label, mode 1 the time label, any other mode neither.
		if (displayMode == 2)
			pos += doc.insertText(pos, encodedStrings[2] + replyLabel + "", attrs);
		if (displayMode == 1)
			pos += doc.insertText(pos, encodedStrings[2] + timeLabel + "", attrs);

		Date ts = timestamp;
		if (ts == null)
			ts = new Date();

		String tsText = field.format2(ts);
		// This attribute is set only for the timestamp insert and removed right after.
		attrs.addAttribute(encodedStrings[0], encodedStrings[1]);
		pos += doc.insertText(pos, encodedStrings[2] + tsText + "", attrs);
		attrs.removeAttribute(encodedStrings[0]);
		pos += doc.insertText(pos, "", attrs);

		boolean relative = field.isRelative();
		if (relative)
			pos += doc.insertIndentedNewline(pos, 15);
		else
			pos += doc.insertText(pos, " ", (AttributeSet) null);

		int posStart = doc.getLength();
		if (content instanceof RichText) {
			RichText sc = (RichText)content;
			field.getMarkupKit().insertContent(sc, doc, pos);
		} else {
			String s = content.toString();
			StringReader reader = new StringReader(s);
			field.getMarkupKit().insertContent(reader, doc, pos);
		}
		// The content end is found from document growth: with pos 40, length 100 before and 130
		// after, posEnd is 70.
		int posEnd = pos + (doc.getLength() - posStart);

		// If text follows the inserted content and does not begin with a newline, one is added so
		// that text starts on its own line.
		if (posEnd < doc.getLength()) {
			String lastChar = doc.getText(posEnd, 1);
			if (!(lastChar.equals("\n")))
				doc.insertNewline(posEnd);
		}
	}

// First decoding step: single-character literals get their first char masked.
private static char[] scrambleChars(String text) {
char[] chars = text.toCharArray();
// Only one-character input gets this extra XOR; longer input is passed on unchanged.
if (chars.length == 1) chars[0] ^= 0x4d;
return chars;
}
// Second decoding step: cyclic five-byte XOR mask.
private static String unscrambleString(char[] chars) {
for (int i = 0; i < chars.length; i++) {
int v;
switch (i % 5) {
case 0: v = 0x46; break;
case 1: v = 0x76; break;
case 2: v = 0x30; break;
case 3: v = 0x20; break;
default: v = 0x4d; break;
}
chars[i] ^= v;
}
return new String(chars).intern();
}

	static {
		LocaleStrings strings = LocaleStrings.getInstance();
		String s = unscrambleString(scrambleChars(""));
		replyLabel = strings.getString(s);
		s = unscrambleString(scrambleChars(""));
		timeLabel = strings.getString(s);

		/* scrambled */
		encodedStrings = new String[] {
			unscrambleString(scrambleChars("")),
			unscrambleString(scrambleChars("")),
			unscrambleString(scrambleChars(""))
		};
	}
}
