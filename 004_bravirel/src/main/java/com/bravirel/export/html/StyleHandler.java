package com.bravirel.export.html;

/**
 * Receives the pieces of a line of text that a {@link com.bravirel.utils.TextTarget}
 * reads for an {@link RtfReader}: plain text (scanned for emoticons) and links.
 */
public class StyleHandler {
	private final RtfReader reader;

	public StyleHandler(RtfReader reader) {
		this.reader = reader;
	}

	public void onText(String text) {
		reader.getCharHandler().scan(text, reader.handler);
	}

	public void onLink(String url, String text) {
		reader.insertStyledText(url, text);
	}
}
