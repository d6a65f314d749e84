package com.bravirel.utils;

import com.bravirel.socks.SocketFactory;
import java.io.IOException;
import java.net.Socket;

/**
 * Opens a socket to a host name and port, through the proxy factory when one is set.
 */
class HostSocketOpener extends SocketOpener {

    private final SocketFactory proxy;
    private final String host;
    private final int port;
    private final SocketConnector owner2;

    HostSocketOpener(SocketConnector owner, SocketFactory proxy, String host, int port) {
        super(owner);
        this.owner2 = owner;
        this.proxy = proxy;
        this.host = host;
        this.port = port;
    }

    Socket createSocket() throws IOException {
        return (proxy == null) ? new Socket(host, port) : proxy.createSocket(host, port);
    }
}
