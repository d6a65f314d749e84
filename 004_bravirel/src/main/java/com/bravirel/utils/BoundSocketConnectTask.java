/*
 * Opens a socket to a host name and port, bound to a given local address and port, either through
 * a SocketFactory or directly; a SocketConnector uses it as an opener.
 */
package com.bravirel.utils;

import com.bravirel.socks.SocketFactory;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

class BoundSocketConnectTask extends SocketOpener {

    private final SocketFactory proxy;

    private final String host;

    private final int port;

    private final InetAddress localAddress;

    private final int localPort;

    BoundSocketConnectTask(SocketConnector owner, SocketFactory proxy, String host, int port, InetAddress localAddress, int localPort)
    {
	super(owner);

	this.proxy = proxy;
	this.host = host;
	this.port = port;
	this.localAddress = localAddress;
	this.localPort = localPort;
    }

    Socket createSocket() throws IOException
    {
	// A set factory builds the socket from the same four values; a null factory falls through to a
	// plain Socket that connects as it is built.
	if (proxy != null) {
	    return proxy.createSocket(host, port, localAddress, localPort);
	}
	// create the local (unproxied) socket
	return new Socket(host, port, localAddress, localPort);
    }
}
