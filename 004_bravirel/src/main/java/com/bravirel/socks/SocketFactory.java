package com.bravirel.socks;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Abstract factory for connected Sockets.
 *
 */
@SuppressWarnings("unused")
public abstract class SocketFactory
{

    /**
     * Creates a <tt>Socket</tt> connected to a specifed host and port.
     *
     * @param host           The host to connect to.
     * @param port           The port to connect to.
     * @param localIpAddress The IP address to bind to.
     * @param localPort      The port to use as the local port.
     * @return The connected <tt>Socket</tt>.
     * @throws IOException
     * @see java.net.Socket
     */

    public abstract Socket createSocket(InetAddress host, int port,
                                        InetAddress localIpAddress, int localPort)
            throws IOException;

    /**
     * Creates a <tt>Socket</tt> connected to a specified host and port.
     *
     * @param host      The host to connect to.
     * @param port      The port to connect to.
     * @return The connected <tt>Socket</tt>.
     * @throws IOException
     * @see java.net.Socket
     */

    public abstract Socket createSocket(InetAddress host, int port)
            throws IOException;

    /**
     * Creates a <tt>Socket</tt> connected to a specified host and port.
     *
     * @param host The host to connect to.
     * @param port The port to connect to.
     * @return The connected <tt>Socket</tt>.
     * @throws IOException
     * @see java.net.Socket
     */

    public Socket createSocket(String host, int port)
            throws IOException
    {
        return createSocket(InetAddress.getByName(host), port);
    }

    /**
     * Creates a <tt>Socket</tt> connected to a specified host and port and bound to a
     * specified IP and local port.
     *
     * @param host           The host to connect to.
     * @param port           The port to connect to.
     * @param localIpAddress The IP address to bind to.
     * @param localPort      The port to use as the local port.
     * @return The connected <tt>Socket</tt>.
     * @throws IOException
     * @see java.net.Socket
     */

    public Socket createSocket(String host, int port,
                               InetAddress localIpAddress, int localPort)
            throws IOException
    {
        return createSocket(InetAddress.getByName(host), port, localIpAddress,
                localPort);
    }

    /**
     * Creates a <tt>Socket</tt> connected to a specified host and port and bound to a
     * specified IP and local port.
     *
     * @param host           The host to connect to.
     * @param port           The port to connect to.
     * @param localIpAddress The IP address to bind to.
     * @param localPort      The port to use as the local port.
     * @return The connected <tt>Socket</tt>.
     * @throws IOException
     * @see java.net.Socket
     */

    public Socket createSocket(String host, int port,
                               String localIpAddress, int localPort)
            throws IOException
    {
        return createSocket(InetAddress.getByName(host), port,
                InetAddress.getByName(localIpAddress), localPort);
    }
    public static int flag;
}
