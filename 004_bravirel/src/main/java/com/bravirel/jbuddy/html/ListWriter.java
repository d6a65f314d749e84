/*
 * Singleton writer that writes the text of every run in the document and collects in an ItemState
 * the formatting that all runs share. The first run fills the state. Each later run clears any
 * attribute that differs from it, and that attribute is not checked again. Text is written with
 * all line endings normalized and then written as the delimiter.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.util.Iterator;

import com.bravirel.utils.RuntimeFlags;

public class ListWriter extends HtmlWriter {
	private static ListWriter instance;

	/**
	 * Holds the shared formatting from the last writeDocument; resetState replaces it with a fresh
	 * ItemState.
	 */
	protected ItemState state;

	private static final String delimiter;
	static {
		// each character is xor-ed with a five-entry key
		char[] x = ("").toCharArray();
		int xl = x.length;
		int i = 0;
		while (i < xl) {
			int ib;
			switch (i % 5) {
			case 0: ib = 0x2f;break;
			case 1:ib = 0x6f;break;
			case 2: ib = 0x4a;break;
			case 3: ib = 0x29;break;
			default:ib = 0x23;break;
			}
			x[i] = (char) (x[i] ^ ib);
			i++;
		}
		delimiter = (new String(x)).intern();
	}

	public static synchronized ListWriter getInstance() {
		if (instance == null) {
			instance = new ListWriter();
		}
		return instance;
	}

	private ListWriter() {
	}

	public synchronized ItemState getState() {
		return state;
	}

	/**
	 * Calls the base reset first, then replaces the state so results from an earlier document do
	 * not carry over.
	 */
	protected void resetState() {
		super.resetState();
		state = new ItemState();
	}

	protected void writeDocument() throws IOException {
		Iterator it = document.getRuns().iterator();
		// An empty document writes nothing and leaves the state as resetState built it.
		if (!it.hasNext()) {
			return;
		}

		// the first run sets the state, later runs clear what differs from it
		current = (HtmlElement) it.next();
		writeText(current.getText());
		ItemState.setFontName(state, current.getFontName());
		ItemState.setColor(state, current.getColor());
		ItemState.setBold(state, current.isBold());
		ItemState.setItalic(state, current.isItalic());
		ItemState.setUnderline(state, current.isUnderline());
		ItemState.setStrike(state, current.isStrike());

		boolean sameFace = true;
		boolean sameColor = true;
		boolean sameBold = true;
		boolean sameItalic = true;
		boolean sameUnderline = true;
		boolean sameStrikethrough = true;

		// Example: run colors 5, 5, 7 keep color 5 until the third run sets it to -1; a later run
		// with color 5 does not bring it back.
		while (it.hasNext()) {

			current = (HtmlElement) it.next();

			writeText(current.getText());

			if (sameFace && !current.getFontName().equals(ItemState.getFontName(state))) {
				ItemState.setFontName(state, "");
				sameFace = false;
			}

			if (sameColor && current.getColor() != ItemState.getColor(state)) {
				ItemState.setColor(state, -1);
				sameColor = false;
			}

			if (sameBold && current.isBold() != ItemState.isBold(state)) {
				ItemState.setBold(state, false);
				sameBold = false;
			}

			if (sameItalic && current.isItalic() != ItemState.isItalic(state)) {
				ItemState.setItalic(state, false);
				sameItalic = false;
			}

			if (sameUnderline && current.isUnderline() != ItemState.isUnderline(state)) {
				ItemState.setUnderline(state, false);
				sameUnderline = false;
			}

			if (sameStrikethrough && current.isStrike() != ItemState.isStrike(state)) {
				ItemState.setStrike(state, false);
				sameStrikethrough = false;
			}
		}
	}

	/**
	 * Delimiters and CRLF become "\n" first and CR after, so CRLF turns into one break, not two.
	 * Every "\n" is then written as the delimiter, so "a\r\nb" gives "a", the delimiter, then "b".
	 */
	protected void writeText(String content) throws IOException {
        String str = content;
        str = RuntimeFlags.replace(str, delimiter, "\n");
        str = RuntimeFlags.replace(str, "\r\n", "\n");
        str = RuntimeFlags.replace(str, "\r", "\n");
        str = RuntimeFlags.replace(str, "\n", delimiter);
        writer.write(str);
    }

}
