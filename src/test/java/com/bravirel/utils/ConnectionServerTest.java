/*
 * Tests ConnectionServer's outgoing and incoming connection paths on the loopback address. The
 * anonymous subclass pushes each onConnected socket and each onError exception into a shared
 * queue. Each test polls that queue with a ten-second limit, so it waits for the callback without
 * hanging when none arrives.
 */
package com.bravirel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ConnectionServerTest {

	private static final InetAddress LOCAL = InetAddress.getLoopbackAddress();

	/**
	 * The capacity is four, and add throws IllegalStateException if more callbacks than that
	 * arrive before they are polled.
	 */
	private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(4);

	private final ConnectionServer server = new ConnectionServer() {
		protected void onConnected(Socket socket, boolean outgoing) {
			results.add(socket);
		}

		protected void onError(IOException ioe, boolean outgoing) {
			results.add(ioe);
		}
	};

	/**
	 * Binds an ephemeral port and closes the socket straight away, returning a port that very
	 * likely refuses connections.
	 */
	private static int deadPort() throws IOException {
		try (ServerSocket s = new ServerSocket(0, 1, LOCAL)) {
			return s.getLocalPort();
		}
	}

	@Test
	public void connectsToTheFirstEndpointThatAnswers() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, LOCAL)) {
			// The dead endpoint is added first, so a socket to the listener shows that the server
			// moved on after the refusal.
			server.addEndpoint(LOCAL, deadPort());
			server.addEndpoint(LOCAL, listener.getLocalPort());
			server.start();
			Object result = results.poll(10, TimeUnit.SECONDS);
			assertTrue(String.valueOf(result), result instanceof Socket);
			// getPort on the delivered socket is its remote port, which must be the listener's.
			assertEquals(listener.getLocalPort(), ((Socket) result).getPort());
			((Socket) result).close();
		}
	}

	@Test
	public void reportsAnErrorWhenNoEndpointAnswers() throws Exception {
		server.addEndpoint(LOCAL, deadPort());
		server.start();
		assertTrue(results.poll(10, TimeUnit.SECONDS) instanceof IOException);
	}

	@Test
	public void acceptsOneIncomingConnection() throws Exception {
		// No start call is made here; openServerSocket alone must listen on the port that getPort
		// reports.
		server.openServerSocket();
		try (Socket client = new Socket(LOCAL, server.getPort())) {
			Object result = results.poll(10, TimeUnit.SECONDS);
			assertNotNull(result);
			// The accepted socket's remote port equals the client's local port, which ties the
			// callback socket to this client.
			assertEquals(client.getLocalPort(), ((Socket) result).getPort());
		}
	}
}
