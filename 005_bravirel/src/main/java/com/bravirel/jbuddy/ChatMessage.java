/*
 * Holds one message a client sends: the client, type and recipient id are fixed when it is made,
 * while the text, optional styled content and conference sender name are set through the factories
 * or setters.
 */
package com.bravirel.jbuddy;

import java.util.Date;

import com.bravirel.jbuddy.richcontent.RichContent;

/**
 * A message of a client to a buddy or a conference.
 */
public class ChatMessage implements IMessage {

    private final IClient client;
    private final int type;
    private final String toId;
    private String message;
    private RichContent richContent;
    private String clientName;
    /**
     * Set as the object is built, so it records when the message was made, not when it was sent.
     */
    private final Date time = new Date();

    private ChatMessage(IClient client, int type, String toId) {
        this.client = client;
        this.type = type;
        this.toId = toId;
    }

    public static ChatMessage create(IClient client, int type, String toId, String message) {
        ChatMessage chatMessage = new ChatMessage(client, type, toId);
        chatMessage.message = message;
        return chatMessage;
    }

    public static ChatMessage create(IClient client, int type, String toId, RichContent message) {
        ChatMessage chatMessage = new ChatMessage(client, type, toId);
        chatMessage.setRichContent(message);
        // A null rich content leaves the text null; otherwise the text is its toString form, and a
        // later setRichContent call does not change it.
        chatMessage.message = message == null ? null : message.toString();
        return chatMessage;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public RichContent getRichContent() {
        return richContent;
    }

    public void setRichContent(RichContent richContent) {
        this.richContent = richContent;
    }

    public Date getTime() {
        return time;
    }

    /** The sender's name in a conference. */
    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
}
