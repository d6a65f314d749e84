package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.IMessage;

import javax.swing.text.Document;

class DocumentAppender implements LogTask {

    private static final String SEPARATOR;
    private final Editor2 editor;
    private final IMessage message;

    static {
        String s = "";
        SEPARATOR = s.intern();
    }

    DocumentAppender(Editor2 editor, IMessage message) {
        this.editor = editor;
        this.message = message;
    }

    public void perform() throws Exception {
        Document doc = editor.getDocument();
        editor.startEntry();
        editor.appendSender(message.getSender());
        doc.insertString(doc.getLength(), SEPARATOR, null);
        editor.appendText(message.getText());
    }
}
