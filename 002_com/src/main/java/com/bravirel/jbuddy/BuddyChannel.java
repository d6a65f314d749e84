package com.bravirel.jbuddy;

/**
 * The channel of an account: its id, and whether it is ready to send.
 */
public interface BuddyChannel {

    String getId();

    boolean isReady();
}
