package com.bravirel.jbuddy.handlers;

/**
 * A {@link Client} that connects again after a failure, after a wait; each
 * new connection first sends the handshake packet. Its {@link RetryHandler}
 * hears the connection.
 */
public class RetryClient extends Client {

    public RetryClient(Output output, Session session) {
        super(output, session);
    }

    static Listener waitListener(RetryClient client) {
        return startListener(client);
    }
}
