package com.bravirel.spell.ui.text;

import java.io.IOException;
import java.io.Reader;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import com.bravirel.export.html.FontSizeBase;
import com.bravirel.export.html.ScalableDocument;
import com.bravirel.jbuddy.html.RichText;

/**
 * The editor kit of the message views: the chat document kit, which puts a
 * message's content (styled text, or plain text with links and emoticons) into
 * a {@link MarkupDocument}.
 */
public class MarkupKit extends FontSizeBase {

	public Document createDefaultDocument() {
		return new MarkupDocument();
	}

	public void insertContent(RichText content, ScalableDocument document, int pos)
			throws BadLocationException, IOException {
		createEditor().parseTokensAt(content, this, document, pos);
	}

	public void insertContent(Reader content, ScalableDocument document, int pos)
			throws BadLocationException, IOException {
		read(content, document, pos);
	}
}
