/*
 * Appends one chat entry for an IMessage to a ChatTextPane. It starts the entry, writes the
 * sender's client name, a separator and the message's own time, then adds the body. Rich content
 * with a non-empty text form is added as an attachment in place of the plain text. Otherwise the
 * plain message text follows on a new line when it is non-empty.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.richcontent.RichContent;

import javax.swing.text.Document;

class MessageInserter
	implements TextSink {

	private final IMessage message;

	private final ChatTextPane editor;

	private static final String separator = decode("");

	// XOR-decodes an obfuscated string constant
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 39;
				break;
			case 1:
				mask = 110;
				break;
			case 2:
				mask = 5;
				break;
			case 3:
				mask = 80;
				break;
			default:
				mask = 70;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	MessageInserter(ChatTextPane editor, IMessage message) {
		this.editor = editor;
		this.message = message;
	}

	public void perform() throws Exception {
		Document document = editor.getDocument();
		editor.startEntry();
		editor.writeSender(message.getClientName());
		// The separator goes at the current end of the document, with no attributes, between the
		// sender and the time.
		document.insertString(document.getLength(), separator, null);
		editor.appendTime(message.getTime(), null);
		RichContent text = message.getRichContent();
		String toInsert;
		if (text == null) {
			toInsert = message.getMessage();
		} else {
			toInsert = text.toString();
			// When the rich content's text is non-empty, the method returns right after the
			// attachment, so the plain message text is never appended.
			if (toInsert.length() != 0) {
				editor.appendNewLine();
				editor.appendAttachment(text);
				return;
			}
			toInsert = message.getMessage();
		}
		// With Settings.mode 0, a null body ends the entry with only the sender, separator and
		// time written.
		if (Settings.mode == 0) {
			if (toInsert == null)
				return;
		}
		if (toInsert.length() != 0) {
			editor.appendNewLine();
			editor.appendText(toInsert);
		}
	}
}
