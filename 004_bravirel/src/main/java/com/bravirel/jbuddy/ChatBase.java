package com.bravirel.jbuddy;

import com.bravirel.jbuddy.chat.ChatHandler;

/**
 * What the chat rooms of a client tell their listeners: invitations, the
 * rooms opening and closing, people coming and going, and the messages.
 */
public interface ChatBase {

    /** Someone invites the user into a room; answer with accept or decline. */
    void invited(ChatHandler room, IBuddy from, String text);

    void opened(ChatHandler room);

    void joined(ChatHandler room);

    void ready(ChatHandler room);

    void closed(ChatHandler room, String reason);

    void failed(ChatHandler room, Exception error);

    /** The buddy came into the room, or its details changed. */
    void buddyJoined(ChatHandler room, IBuddy buddy);

    void buddyLeft(ChatHandler room, IBuddy buddy);

    /** A message in the room; its client name is the sender, none for the room's own notices. */
    void received(ChatHandler room, ChatMessage message);

    /** An invitation of the user was declined or could not be delivered. */
    void declined(ChatHandler room, IBuddy buddy, String reason);
}
