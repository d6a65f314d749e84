/*
 * Handles the connect and error callbacks of a ConnectionServer for a ConnectionOwner and reports
 * each one through the owner's listener. On connect it also attaches the endpoint of a looked-up
 * node, and then the socket, to the owner's service.
 */
package com.bravirel.codec.attr;

import com.bravirel.jbuddy.core.Settings;
import com.bravirel.utils.ConnectionServer;
import com.bravirel.utils.Bundle;
import java.io.IOException;
import java.net.Socket;

public class ConnectionTask extends ConnectionServer {
	private final ConnectionOwner owner;
	private static final String strings;

	// the string is stored masked and unmasked when the class loads
	static {
		char[] chars = "".toCharArray();
		int[] key = { 110, 73, 11, 5, 53 };
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= key[i % 5];
		}
		strings = new String(chars).intern();
	}

	protected ConnectionTask(ConnectionOwner owner) {
		this.owner = owner;

	}

	/**
	 * The listener is told before any lookup. When Settings.modeFlag is set, the method returns
	 * after the lookup without attaching anything. Otherwise the node's endpoint, if one is found,
	 * is attached before the socket.
	 */
	protected void onConnected(Socket socket, boolean timedOut) {
		owner.listener.onError(new Bundle(owner.source));

		Node node = owner.resolver.lookup(ConnectionOwner.keyOf(owner));
		if (Settings.modeFlag)
			return;

		if (node != null) {
			ConnectionOwner.serviceOf(owner).attach(node.getEndpoint());
		}

		try {
			ConnectionOwner.serviceOf(owner).attach(socket);
		} catch (IOException e) {
			// a failed attach of the socket is ignored
		}
	}

	@Override
	protected void onError(IOException error, boolean timedOut) {
		// The error is stored in a bundle built from the owner's source and is delivered through
		// onFlush.
		Bundle data = new Bundle(owner.source);

		data.put(strings, error);

		owner.listener.onFlush(data);
	}
}
