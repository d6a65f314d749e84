/*
 * Appends an entry that has no message object behind it. The text field is written in the sender
 * position, followed by a separator and the current time. fallbackText, when non-empty, follows on
 * a new line as the body.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.config.Settings;

import java.util.Date;

import javax.swing.text.Document;

class TextInserter
	implements TextSink {

	private final String text; // to be shown

	private final String fallbackText;

	private final ChatTextPane editor;

	private static final String separator = decode("");

	// XOR-decodes an obfuscated string constant
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 37;
				break;
			case 1:
				mask = 36;
				break;
			case 2:
				mask = 31;
				break;
			case 3:
				mask = 106;
				break;
			default:
				mask = 103;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	TextInserter(ChatTextPane editor, String text, String fallbackText) {
		this.editor = editor;
		this.text = text;
		this.fallbackText = fallbackText;
	}

	public void perform() throws Exception {
		Document document = editor.getDocument();
		editor.startEntry();
		// The text field is passed to writeSender, so it is styled the same way as a sender name
		// in MessageInserter.
		editor.writeSender(text);
		document
			.insertString(document.getLength(), separator, null);
		// The time is the moment of insertion, because there is no message time to use.
		editor.appendTime(new Date(), null);
		// With Settings.mode 0, a null fallbackText leaves only the header. An empty one does the
		// same in every mode.
		if (Settings.mode == 0) {
			if (fallbackText == null)
				return;
		}
		if (fallbackText.length() <= 0)
			return;
		editor.appendNewLine();
		editor.appendText(fallbackText);
	}
}
