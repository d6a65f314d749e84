/*
 * Opens the connection for a SocketConnector built from an InetAddress with no local bind;
 * createSocket connects to the stored address and port, and the inherited openSocket adds proxy
 * wrapping and cleanup.
 */
package com.bravirel.utils;

import com.bravirel.socks.SocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

class DirectSocketOpener extends SocketOpener {
	private final InetAddress address;
	private final int port;
	private final SocketFactory factory;
	private final SocketConnector owner5;

	DirectSocketOpener(SocketConnector owner, SocketFactory factory, InetAddress address, int port) {
		super(owner);
		owner5 = owner;
		this.factory = factory;
		this.address = address;
		this.port = port;
	}

	/**
	 * With the runtime flag clear, a null factory means a plain java.net.Socket is used.
	 */
	Socket createSocket() throws IOException {
		boolean flag = RuntimeFlags.enabled;
		SocketFactory factory = this.factory;
		if (!flag && factory == null)
			return new Socket(this.address, this.port);
		else
			return factory.createSocket(this.address, this.port);
	}
}
