package com.bravirel.jbuddy;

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
}
