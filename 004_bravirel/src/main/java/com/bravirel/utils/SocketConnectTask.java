/*
 * Opens an unbound socket to a host name and port, using the SocketFactory when it is non-null and
 * otherwise a plain Socket, which resolves the name and connects during construction.
 */
package com.bravirel.utils;

import com.bravirel.socks.SocketFactory;
import java.io.IOException;
import java.net.Socket;

class SocketConnectTask extends SocketOpener {

    private final SocketFactory proxy;

    private final String host;

    private final int port;

    SocketConnectTask(SocketConnector owner, SocketFactory proxy, String host, int port)
    {
	super(owner);
	this.proxy = proxy;
	this.host = host;
	this.port = port;
    }

    Socket createSocket() throws IOException
    {
	if (proxy != null) {
	    return proxy.createSocket(host, port);
	}
	// create the local (unproxied) socket
	return new Socket(host, port);
    }
}
