/*
 * Writes one chat message into a ChatTextPane by starting an entry, writing the sender's client
 * name, adding the separator, and then appending the message text.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.IMessage;

import javax.swing.text.Document;

class DocumentAppender implements TextSink {

    private static final String SEPARATOR;
    private final ChatTextPane editor;
    private final IMessage message;

    static {
        String s = "";
        SEPARATOR = s.intern();
    }

    DocumentAppender(ChatTextPane editor, IMessage message) {
        this.editor = editor;
        this.message = message;
    }

    public void perform() throws Exception {
        Document doc = editor.getDocument();
        editor.startEntry();
        editor.writeSender(message.getClientName());
        // Inserting at getLength() puts the separator right after the sender just written, and the
        // null attribute set gives it no styling of its own.
        doc.insertString(doc.getLength(), SEPARATOR, null);
        editor.appendText(message.getMessage());
    }
}
