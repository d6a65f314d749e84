package com.bravirel.jbuddy;

import java.util.Date;

import com.bravirel.jbuddy.richcontent.RichContent;

/**
 * A message made by {@link IMessageFactory}.
 */
public interface IMessage {

    int getType();

    /** The message text. */
    String getMessage();

    /** The styled text, or null for a plain message. */
    RichContent getRichContent();

    /** The sender's name in a conference. */
    String getClientName();

    /** When the message was made. */
    Date getTime();
}
