package com.bravirel.net.protocol;

import java.io.IOException;

/**
 * Reads a {@link ProtocolSession}'s replies while it is connected: it first runs
 * the session's <code>onConnected()</code> hook, then hands each reply to the
 * session's listeners. When reading fails the session is disconnected and its
 * listeners hear why (null when the session was disconnected on purpose).
 */
class ReaderThread extends Thread {
	private final ProtocolSession session;

	ReaderThread(ProtocolSession session) {
		this.session = session;
		setDaemon(true);
	}

	public void run() {
		IOException cause = null;
		try {
			session.onConnected();
			while (session.isConnected()) {
				session.handler.replyReceived(session.readReply());
			}
		} catch (IOException e) {
			if (session.isConnected()) {
				cause = e;
			}
		}
		session.disconnect();
		session.handler.disconnected(cause);
	}
}
