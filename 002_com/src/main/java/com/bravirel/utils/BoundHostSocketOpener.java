package com.bravirel.utils;

import com.bravirel.socks.SocketFactory;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Opens a socket to a host name and port from a given local address and port,
 * through the proxy factory when one is set.
 */
class BoundHostSocketOpener extends SocketOpener {

    private final SocketFactory proxy;
    private final InetAddress localAddress;
    private final SocketConnector owner4;

    private final int port, localPort;
    private final String host;

    BoundHostSocketOpener(SocketConnector owner, SocketFactory proxy, String host, int port, InetAddress localAddress, int localPort) {
        super(owner);
        this.owner4 = owner;
        this.proxy = proxy;
        this.host = host;
        this.port = port;
        this.localAddress = localAddress;
        this.localPort = localPort;
    }

    Socket createSocket() throws IOException {
        return (proxy == null) ? new Socket(host, port, localAddress, localPort) :
                proxy.createSocket(host, port, localAddress, localPort);
    }
}
