/*
 * Opens a socket to a resolved remote InetAddress and port, bound to a given local address and
 * port, through a SocketFactory when one is set and otherwise directly.
 */
package com.bravirel.utils;

import com.bravirel.socks.SocketFactory;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

class InetSocketConnectTask extends SocketOpener {

    private final SocketFactory proxy;

    private final InetAddress remoteAddress;

    private final int remotePort;

    private final InetAddress localAddress;

    private final int localPort;

    InetSocketConnectTask(SocketConnector owner, SocketFactory proxy, InetAddress proxyServerAddress, int proxyServerPort, InetAddress localAddress, int localPort)
    {
	super(owner);
	this.proxy = proxy;
	// The constructor's proxyServer arguments become the remote endpoint, and both branches of
	// createSocket connect to it, with or without a factory.
	this.remoteAddress = proxyServerAddress;
	this.remotePort = proxyServerPort;
	this.localAddress = localAddress;
	this.localPort = localPort;
    }

    Socket createSocket() throws IOException
    {
	// Without a factory, java.net.Socket connects during construction and throws IOException on
	// failure.
	if (proxy != null) {
	    return proxy.createSocket(remoteAddress, remotePort, localAddress, localPort);
	}
	// create the local (unproxied) socket
	return new Socket(remoteAddress, remotePort, localAddress, localPort);
    }
}
