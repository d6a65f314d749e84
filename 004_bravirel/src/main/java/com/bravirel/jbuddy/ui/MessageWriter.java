/*
 * Appends one chat message to the document of a ChatTextPane. It writes a fixed prefix and the
 * message time, a line break, then either the message's rich content or its plain text, and
 * finally an optional extra text on a line of its own. The pane, message and extra text are fixed
 * at construction, and perform does all the writing.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.richcontent.RichContent;

import javax.swing.text.Document;

/**
 * Writes a message into a chat text pane.
 */
class MessageWriter implements TextSink {

    private final IMessage message;
    private final ChatTextPane target;
    private final String text;

    private static final String prefix;
    static {
        // Decodes the XOR-masked constant.
        char[] d = "".toCharArray();
        for (int i = 0; i < d.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 105;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 83;
                    break;
            }
            d[i] = (char) (d[i] ^ key);
        }
        prefix = new String(d).intern();
    }

    /**
     * Constructor for this class.
     */
    MessageWriter(
            ChatTextPane target,
            IMessage message,
            String content) {
        this.target = target;
        this.message = message;
        text = content;
    }

    /**
     * Appends the header, the attachment or content of the message and
     * the optional trailing text to the pane.
     * @throws Exception
     */
    public void perform() throws Exception {
        final ChatTextPane target = this.target;
        final Document document = target.getDocument();
        target.startEntry();
        // Inserting at getLength() appends at the end of the document. A BadLocationException from
        // insertString passes out of perform.
        document.insertString(document.getLength(), prefix, null);
        target.appendTime(message.getTime(), null);
        target.appendNewLine();
        final RichContent attachment = message.getRichContent();
        // Rich content takes precedence: when it is present, the plain message text is not written
        // at all.
        if (attachment != null) {
            target.appendAttachment(attachment);
        } else {
            target.appendText(message.getMessage());
        }
        // A null or empty extra text adds nothing, not even the line break before it.
        if (text != null && text.length() > 0) {
            target.appendNewLine();
            document.insertString(document.getLength(),
                    "" + text + "", null);
        }
    }
}
