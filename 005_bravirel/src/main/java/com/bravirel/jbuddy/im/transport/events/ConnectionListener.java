package com.bravirel.jbuddy.im.transport.events;

/**
 * Hears a transport connection: connected to the peer, a message received,
 * closed, failed, a status text, a warning.
 */
public interface ConnectionListener {

	void connected(ConnectionEvent event);

	void received(ConnectionEvent event);

	void closed(ConnectionEvent event);

	void failed(ConnectionEvent event);

	void statusChanged(ConnectionEvent event);

	void warning(ConnectionEvent event);
}
