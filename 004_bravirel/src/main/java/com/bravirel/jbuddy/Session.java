package com.bravirel.jbuddy;

/**
 * A connection session of the messenger; a message client is one.
 */
public interface Session {

	/** True while the session is online. */
	boolean isConnected();
}
