package com.bravirel.jbuddy.chat;

/**
 * A chat under way with one buddy.
 */
public interface ChatHandler {
    /** The name of the buddy chatted with. */
    String getBuddyName();
}
