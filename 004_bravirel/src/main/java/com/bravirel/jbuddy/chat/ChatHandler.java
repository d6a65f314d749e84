package com.bravirel.jbuddy.chat;

/**
 * A chat under way: a chat room of a service ({@link AbstractChatHandler}) or a
 * chat window with one buddy.
 */
public interface ChatHandler {
    String getName();

    /** The buddy chatted with, when the chat is with one buddy. */
    String getBuddyName();
}
