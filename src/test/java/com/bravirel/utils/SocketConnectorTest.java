/*
 * Tests SocketConnector against loopback server sockets. A connection made within the timeout must
 * carry a byte, a refused connection must come out as an IOException from connectWithTimeout, and
 * a connection opened through a socket factory from a chosen local address must reach the server.
 */
package com.bravirel.utils;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import com.bravirel.socks.DirectSocketFactory;

public class SocketConnectorTest {

	private static final InetAddress LOCAL = InetAddress.getLoopbackAddress();

	@Test
	public void connectsWithinTheTimeout() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, LOCAL)) {
			Socket socket = new SocketConnector(LOCAL.getHostAddress(), server.getLocalPort()).connectWithTimeout(5000);
			// accept runs only after connectWithTimeout returns; the backlog of one holds the
			// pending connection until then.
			try (Socket accepted = server.accept()) {
				socket.getOutputStream().write(7);
				// A byte written on the connector's socket arrives on the accepted side, so both
				// are ends of the same connection.
				assertEquals(7, accepted.getInputStream().read());
			}
			socket.close();
		}
	}

	@Test(expected = IOException.class)
	public void reportsTheWorkersError() throws Exception {
		int port;
		// The server socket is closed before the connect attempt, so the port very likely refuses.
		try (ServerSocket closed = new ServerSocket(0, 1, LOCAL)) {
			port = closed.getLocalPort();
		}
		new SocketConnector(LOCAL, port).connectWithTimeout(5000);
	}

	@Test
	public void opensThroughAFactoryFromALocalAddress() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, LOCAL)) {
			SocketConnector connector = new SocketConnector(LOCAL, server.getLocalPort(), LOCAL, 0, new DirectSocketFactory());
			try (Socket socket = connector.connectWithTimeout(0); Socket accepted = server.accept()) {
				// Local port 0 lets the system choose a free port, and the accepted socket's
				// remote port must be that port.
				assertEquals(socket.getLocalPort(), accepted.getPort());
			}
		}
	}
}
