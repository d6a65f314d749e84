/*
 * Appends one chat entry that reports a buddy's status. It looks up the message for the buddy's
 * service and status code, then writes the sender name and the prefixed message text between the
 * pane's startEntry and endEntry calls.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.IBuddy;

import javax.swing.text.Document;

class ChatLogWriter implements TextSink {
  private final IBuddy buddy;
  private final ChatTextPane textPane;
  private static final String prefix;

  static {
    // Decodes the string with a rotating five-value XOR key.
    String s1 = "".intern();
    char ac[] = s1.toCharArray();
    // Each char is XORed with a key that cycles through five values by index modulo 5, and the
    // result is interned and kept as the prefix.
    for (int i = 0, j = ac.length; i < j; i++)
      ac[i] ^= (char) (i % 5 == 0 ? 0x03 : i % 5 == 1 ? 0x6e : i % 5
          == 2 ? 0x35 : i % 5 == 3 ? 0x46 : 0x5f);
    prefix = new String(ac).intern();
  }

  ChatLogWriter(ChatTextPane textPane, IBuddy buddy) {
    this.textPane = textPane;
    this.buddy = buddy;
  }

  public void perform() throws Exception {
    Message message = MessageFactory.forService(buddy.getServiceId()).find(buddy.getStatusCode());
    Document doc = textPane.getDocument();
    textPane.startEntry();
    textPane.writeSender(buddy.getDisplayName());
    // Inserting at doc.getLength() appends the text right after the sender name just written, with
    // a null attribute set.
    doc.insertString(doc.getLength(), new StringBuffer().append(prefix)
        .append(message.getText()).append("").toString(), null);
    textPane.endEntry();
  }
}
