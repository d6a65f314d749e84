/*
 * A styled document that scales every font it returns by a zoom percentage and adds helpers for
 * building content. The text helpers return how many characters they added, or 0 when the position
 * is rejected. The newline helpers add a break and set the new paragraph's left indent. The link
 * helpers attach a link style through AttributeConverter.
 */
package com.bravirel.export.html;

import com.bravirel.symbols.emoticons.Emoticon;

import java.awt.Font;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ScalableDocument extends DefaultStyledDocument {
	
	private int zoomPercent = 100;
	
	public int getZoomPercent() {
		return zoomPercent;
	}
	
	public void setZoomPercent(int percent) {
		zoomPercent = percent;
		refreshDocument();
	}
	
	@Override
	public Font getFont(AttributeSet attr) {
		Font originalFont = super.getFont(attr);
		// At 100 the font is returned unchanged; otherwise a 12-point font at 150 percent becomes
		// 12 * 150 / 100f = 18.0 points, and the float division keeps fractional sizes.
		return (zoomPercent == 100) ? originalFont : originalFont.deriveFont(originalFont.getSize() * zoomPercent / 100f);
	}
	
	public void refreshDocument() {
		// Fires a CHANGE event over offsets 0 to getLength() without touching the text, so views
		// are told that the whole text changed after a zoom.
		fireChangedUpdate(new AbstractDocument.DefaultDocumentEvent(0, getLength(), DocumentEvent.EventType.CHANGE));
	}
	
	public int appendText(String text) {
		return appendText(text, null);
	}
	
	public int appendText(String text, AttributeSet attr) {
		try {
			insertString(getLength(), text, attr);
			return text.length();
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int insertText(int pos, String text) {
		return insertText(pos, text, (AttributeSet) null);
	}
	
	public int insertText(int pos, String text, AttributeSet attr) {
		try {
			insertString(pos, text, attr);
			return text.length();
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int appendNewline() throws Exception {
		int newline = 0;
		// An empty document gets no break, so the first line never starts blank; the return value
		// says whether one character was added.
		if (getLength() > 0) {
			appendText("\n");
			newline = 1;
		}
		SimpleAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setLeftIndent(attr, 0);
		// Sets zero indent on the last paragraph, which text appended later joins, undoing any
		// indent a previous indented newline set.
		setParagraphAttributes(getLength(), 1, attr, false);
		return newline;
	}
	
	public int insertNewline(int pos) throws Exception {
		int newline = 0;
		if (pos > 0) {
			insertString(pos, "\n", null);
			newline = 1;
		}
		SimpleAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setLeftIndent(attr, 0);
		// pos + 1 is the first offset after the inserted break, inside the new paragraph.
		setParagraphAttributes(pos + 1, 1, attr, false);
		return newline;
	}
	
	public int appendIndentedNewline(int indentPixels) throws Exception {
		int newline = 0;
		if (getLength() > 0) {
			insertString(getLength(), "\n", null);
			newline = 1;
		}
		SimpleAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setLeftIndent(attr, indentPixels);
		setParagraphAttributes(getLength(), 1, attr, false);
		return newline;
	}
	
	public int insertIndentedNewline(int pos, int indentPixels) throws Exception {
		int newline = 0;
		if (pos > 0) {
			insertString(pos, "\n", null);
			newline = 1;
		}
		SimpleAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setLeftIndent(attr, indentPixels);
		setParagraphAttributes(pos + 1, 1, attr, false);
		return newline;
	}
	
	/**
	 * The inserted text is a single space; the emoticon is carried only by the Hyperlink style
	 * attached to it.
	 */
	public void insertActionLink(int pos, Emoticon e) throws BadLocationException {
		SimpleAttributeSet attr = new SimpleAttributeSet();
		AttributeConverter.setStyle(attr, new Hyperlink(e));
		insertString(pos, " ", attr);
	}
	
	public void insertRunnableLink(int pos, String text, Runnable r) throws BadLocationException {
		SimpleAttributeSet attr = new SimpleAttributeSet();
		AttributeConverter.setStyle(attr, new ElementStyle(r));
		insertString(pos, text, attr);
	}
	
	public void insertUrlLink(int pos, String text, String href) throws BadLocationException {
		SimpleAttributeSet attr = new SimpleAttributeSet();
		AttributeConverter.setStyle(attr, new ElementStyle(href));
		insertString(pos, text, attr);
	}
	
	public void clearDocument() {
		try {
			remove(0, this.getLength());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
}
