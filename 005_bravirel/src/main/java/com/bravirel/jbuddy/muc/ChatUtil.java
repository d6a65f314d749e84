package com.bravirel.jbuddy.muc;

import com.bravirel.jbuddy.richcontent.RichContent;
import com.bravirel.jbuddy.richcontent.RichContentTextParser;

import java.io.IOException;
import java.util.Iterator;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.XHTMLManager;

/**
 * Helpers of the XMPP group chat.
 */
public class ChatUtil {

 private ChatUtil() {
 }

 /** Throws the failure of a Smack call as an IOException. */
 public static void handleError(XMPPException e) throws IOException {
  IOException error = new IOException(e.getMessage());
  error.initCause(e);
  throw error;
 }

 /** The styled text of the message's XHTML body, or null when it has none. */
 public static RichContent extractRichContent(Message message) {
  Iterator bodies = XHTMLManager.getBodies(message);
  if (bodies == null || !bodies.hasNext())
   return null;
  RichContent content = new RichContent();
  try {
   RichContentTextParser.getInstance().parse(content, (String) bodies.next());
  } catch (IOException e) {
   return null;
  }
  return content;
 }
}
