package com.bravirel.jbuddy.msn;

/**
 * A session of the MSN client (a conversation or an activity), handed in by
 * the client. {@link SessionTable} keeps it by its hash code, which is its id.
 */
public interface MsnSession {
}
