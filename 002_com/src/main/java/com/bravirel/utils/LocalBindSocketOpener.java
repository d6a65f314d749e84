package com.bravirel.utils;

import com.bravirel.socks.SocketFactory;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Opens a socket to an address and port from a given local address and port,
 * through the proxy factory when one is set.
 */
class LocalBindSocketOpener extends SocketOpener {

    private final SocketFactory proxy;
    private final InetAddress address, localAddress;
    private final SocketConnector owner3;

    private final int port, localPort;

    LocalBindSocketOpener(SocketConnector owner, SocketFactory proxy, InetAddress address, int port, InetAddress localAddress, int localPort) {
        super(owner);
        this.owner3 = owner;
        this.proxy = proxy;
        this.address = address;
        this.port = port;
        this.localAddress = localAddress;
        this.localPort = localPort;
    }

    Socket createSocket() throws IOException {
        return (proxy == null) ? new Socket(address, port, localAddress, localPort)
                 : proxy.createSocket(address, port, localAddress, localPort);
    }

}
