package com.bravirel.net.protocol;

import java.io.IOException;

/**
 * Hears a {@link ProtocolSession}: each reply that the server sends, and the end
 * of the connection (with the error that ended it, or null when the session was
 * disconnected).
 */
public interface ProtocolListener {

	void replyReceived(Reply reply);

	void disconnected(IOException cause);
}
