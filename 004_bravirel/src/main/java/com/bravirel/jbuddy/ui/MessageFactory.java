package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.Session;

/**
 * Gives the label of a buddy entry for the session it belongs to: the name of
 * the session's state.
 */
public class MessageFactory {
    private final Session session;

    private MessageFactory(Session session) {
        this.session = session;
    }

    public static MessageFactory forContext(Session session) {
        return new MessageFactory(session);
    }

    public String format() {
        return session.isConnected() ? "online" : "offline";
    }
}
