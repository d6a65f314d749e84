package com.bravirel.io;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;

/**
 * Secure sockets: wraps a connected socket in SSL, and opens SSL server
 * sockets, with the JVM's default SSL context.
 */
public class SocketFactory
{
	private SocketFactory()
	{
	}

	public static Socket wrap(Socket socket) throws IOException
	{
		return ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket,
				socket.getInetAddress().getHostAddress(), socket.getPort(), true);
	}

	public static ServerSocket createServerSocket(int port) throws IOException
	{
		return SSLServerSocketFactory.getDefault().createServerSocket(port);
	}
}
