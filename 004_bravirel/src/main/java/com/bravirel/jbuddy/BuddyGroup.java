package com.bravirel.jbuddy;

/**
 * A buddy group, as it listens to a message client.
 */
public interface BuddyGroup {
}
