package com.bravirel.jbuddy.im;

import com.bravirel.jbuddy.transport.Connection;
import com.bravirel.jbuddy.transport.Message;
import com.bravirel.socks.SocketFactory;

import java.io.IOException;

/**
 * The IM session that a transport {@link Connection} belongs to: it carries the
 * connection's messages (proposal, accept, cancel) to the peer through the IM
 * server, and tells how sockets to the peer are opened. The SDK's caller hands
 * it in with the {@link com.bravirel.jbuddy.transport.ConnectionManager}.
 */
public interface Session {

	/**
	 * Sends a message of the given type for the connection to its peer.
	 */
	void send(Connection connection, String type, Message message) throws IOException;

	/**
	 * The factory that opens sockets to peers (a proxy), or null to open them directly.
	 */
	SocketFactory getConnectionSettings();
}
