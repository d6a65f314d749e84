package com.bravirel.utils;

import com.bravirel.io.ProxySocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

class DirectSocketOpener extends SocketOpener {
	private final InetAddress address;
	private final int port;
	private final ProxySocketFactory factory;
	private final SocketConnector owner5;

	DirectSocketOpener(SocketConnector owner, ProxySocketFactory factory, InetAddress address, int port) {
		super(owner);
		owner5 = owner;
		this.factory = factory;
		this.address = address;
		this.port = port;
	}

	Socket createSocket() throws IOException {
		boolean flag = RuntimeFlags.enabled;
		ProxySocketFactory factory = this.factory;
		if (!flag && factory == null)
			return new Socket(this.address, this.port);
		else
			return factory.createSocket(this.address, this.port);
	}
}
