/*
 * Base for the openers SocketConnector uses: subclasses build the raw socket, and openSocket wraps
 * it with the io SocketFactory when the owner's proxy flag is set.
 */
package com.bravirel.utils;

import com.bravirel.io.SocketFactory;

import java.io.IOException;
import java.net.Socket;

abstract class SocketOpener {

	private final SocketConnector owner;

	SocketOpener(SocketConnector owner) {
		this.owner = owner;
	}

	abstract Socket createSocket() throws IOException;

	Socket openSocket() throws IOException {
		try {
			Socket s = createSocket();
			if (SocketConnector.isUseProxyOf(this.owner)) {
				s = SocketFactory.wrap(s);
			}
			return s;
		} catch (IOException e1) {
			try {
				// Closes any socket already stored on the owner before rethrowing the original
				// error.
				Socket s = SocketConnector.socketOf(this.owner);
				if (RuntimeFlags.enabled || s != null) {
						SocketConnector.socketOf(this.owner).close();
				}
			} catch (Exception e) {
			}
			throw e1;
		}
	}
}
