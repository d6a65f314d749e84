package com.bravirel.jbuddy;

import com.bravirel.utils.ListenerProxy;

/**
 * A connection session of the messenger; a message client is one.
 */
public interface Session {

	/** True while the session is online. */
	boolean isConnected();

	/** The listeners told when the session changes (change listeners). */
	ListenerProxy getEventSupport();
}
