package com.bravirel.jbuddy.chat;

/**
 * A chat under way: with one buddy, or in a chat room, which is then the
 * buddy chatted with.
 */
public interface ChatHandler {
    /** The name of the buddy chatted with. */
    String getBuddyName();
}
