package com.bravirel.export.html;

import com.bravirel.utils.EditAdapter;

/**
 * Receives the pieces of a line of text that a {@link com.bravirel.utils.TextTarget}
 * reads for an {@link RtfReader}: plain text (scanned for emoticons) and links.
 */
public class StyleHandler extends EditAdapter {
	private final RtfReader reader;

	public StyleHandler(RtfReader reader) {
		this.reader = reader;
	}

	public void applyText(String text) {
		reader.getCharHandler().scan(text, reader.handler);
	}

	public void insertPair(String url, String text) {
		reader.insertStyledText(url, text);
	}
}
