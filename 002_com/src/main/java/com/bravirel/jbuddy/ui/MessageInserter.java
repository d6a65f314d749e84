package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.html.RichText;

import javax.swing.text.Document;

class MessageInserter
	implements ContentInserter {

	private final IMessage message;

	private final ChatEditor editor;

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

	MessageInserter(ChatEditor editor, IMessage message) {
		this.editor = editor;
		this.message = message;
	}

	public void insertContent() throws Exception {
		Document document = editor.getDocument();
		editor.startEntry();
		editor.appendName(message.getSenderName());
		document.insertString(document.getLength(), separator, null);
		editor.appendTime(message.getTime());
		RichText text = message.getRichText();
		String toInsert;
		if (text == null) {
			toInsert = message.getText();
		} else {
			toInsert = text.toString();
			if (toInsert.length() != 0) {
				editor.newLine();
				editor.appendRichText(text);
				return;
			}
			toInsert = message.getText();
		}
		if (Settings.mode == 0) {
			if (toInsert == null)
				return;
		}
		if (toInsert.length() != 0) {
			editor.newLine();
			editor.appendText(toInsert);
		}
	}
}
