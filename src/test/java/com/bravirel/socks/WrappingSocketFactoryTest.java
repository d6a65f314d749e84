/*
 * Connects a factory that has SSL and strict mode switched on, through a direct delegate, to a
 * loopback server socket on a free port, and checks that it returns an SSLSocket and reports
 * itself connected.
 */
package com.bravirel.socks;

import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

import org.junit.Test;

/** The factory connects through its delegate and layers SSL over the socket when asked. */
public class WrappingSocketFactoryTest {

	@Test
	public void wrapsTheDelegatesSocketInSsl() throws Exception {
		// Port 0 picks a free port. With a backlog of 1, the connection can complete without
		// accept ever being called.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		try {
			WrappingSocketFactory factory = new WrappingSocketFactory(new DirectSocketFactory());
			factory.setUseSsl(true);
			factory.setStrict(true);
			Socket s = factory.createSocket(InetAddress.getLoopbackAddress(), server.getLocalPort());
			assertTrue(s instanceof SSLSocket);
			assertTrue(factory.isConnected());
			s.close();
		} finally {
			// The server is closed in finally, so a failed assert does not leave the port open.
			server.close();
		}
	}
}
