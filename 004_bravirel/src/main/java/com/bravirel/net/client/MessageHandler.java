package com.bravirel.net.client;

/**
 * Hears a {@link TcpClient}: each message received, and a failed read.
 */
public interface MessageHandler {

	void messageReceived(ClientEvent e);

	void errorOccurred(ClientEvent e);
}
