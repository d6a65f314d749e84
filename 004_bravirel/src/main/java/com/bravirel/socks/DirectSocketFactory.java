/*
 * Opens plain java.net.Socket connections directly, so each call connects before returning and a
 * failed connect or bind surfaces as IOException.
 */
package com.bravirel.socks;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Straightforward SocketFactory implementation that opens plain Sockets.
 *
 */

public class DirectSocketFactory extends SocketFactory
{
    public Socket createSocket(InetAddress host, int port)
            throws IOException
    {
        return new Socket(host, port);
    }

    public Socket createSocket(InetAddress host, int port,
                               InetAddress localIpAddress, int localPort)
            throws IOException
    {
        // A localPort of zero lets the system choose a free local port.
        return new Socket(host, port, localIpAddress, localPort);
    }
}
