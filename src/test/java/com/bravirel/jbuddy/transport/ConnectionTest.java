/*
 * Two Peer connections share one ConnectionManager whose Session only queues outgoing messages in
 * sent. The offering peer's handshake puts a proposal there; the test gives its session id and
 * address to the answering peer, which connects, and after the ids match both run a one-line
 * protocol in prepare(). Each listener call is turned into a "server ..." or "client ..." string
 * in events, keyed by isServer(), so tests wait for text. The tests also fix the order of steps:
 * only the offering side proposes, and only once; only the answering side connects; a cancel works
 * once.
 */
package com.bravirel.jbuddy.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bravirel.jbuddy.im.Session;
import com.bravirel.jbuddy.im.transport.events.ConnectionEvent;
import com.bravirel.jbuddy.im.transport.events.ConnectionListener;
import com.bravirel.net.Protocol;
import com.bravirel.socks.SocketFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * A transport connection as the SDK's caller uses it: the side that offers
 * proposes through the IM session, the other side connects to the address in
 * the proposal, both check the session id, then run their protocol.
 */
public class ConnectionTest {

	private final BlockingQueue<Message> sent = new LinkedBlockingQueue<Message>();
	private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

	private final Session session = new Session() {
		public void send(Connection connection, String type, Message message) {
			// Nothing goes over the network; each message the connections send is kept for the
			// test to read.
			sent.add(message);
		}

		public SocketFactory getConnectionSettings() {
			return null;
		}
	};

	/**
	 * Declared before the peers because fields initialize in textual order, and each Peer
	 * constructor uses manager and listener.
	 */
	private final ConnectionManager manager = new ConnectionManager(session);

	private final ConnectionListener listener = new ConnectionListener() {
		public void connected(ConnectionEvent e) { events.add(side(e) + " connected"); }
		public void received(ConnectionEvent e) { events.add(side(e) + " received " + e.getMessage()); }
		public void closed(ConnectionEvent e) { events.add(side(e) + " closed"); }
		public void failed(ConnectionEvent e) { events.add(side(e) + " failed"); }
		// Status changes are not recorded, so the event stream holds only the steps the tests wait
		// for.
		public void statusChanged(ConnectionEvent e) { }
		public void warning(ConnectionEvent e) { events.add(side(e) + " warning"); }
	};

	/**
	 * The offering peer plays the server side, the answering peer the client side.
	 */
	private final Peer offering = new Peer(true);
	private final Peer answering = new Peer(false);

	private static String side(ConnectionEvent e) {
		return e.getConnection().isServer() ? "server" : "client";
	}

	/** The caller's protocol: the offering side sends one line, the other reads it. */
	private class Peer extends Connection {
		private final boolean server;

		Peer(boolean server) {
			// The test expects this display name to come back from getName() as "peername".
			super(manager, "Peer Name");
			this.server = server;
			addListener(listener);
		}

		public Protocol getProtocol() { return new Protocol("line"); }
		public String getKind() { return "test"; }
		public boolean isServer() { return server; }

		/**
		 * The server side writes one line and flushes so it leaves at once; the client reads a
		 * single line and reports it, so its received event reads "client received hello".
		 */
		protected void prepare() throws IOException {
			if (server) {
				output.write("hello\n".getBytes("UTF-8"));
				output.flush();
			} else {
				notifyReceived(new BufferedReader(new InputStreamReader(input, "UTF-8")).readLine());
			}
		}
	}

	@After
	public void close() {
		offering.disconnect();
		answering.disconnect();
	}

	private Message propose() throws Exception {
		// The details are set before the handshake so they travel in the proposal; the proposal
		// must reach sent within 5 seconds and the manager must then hold the offering connection.
		offering.setDetails(new ConnectionDetails("a line"));
		offering.handshake("take this");
		Message proposal = sent.poll(5, TimeUnit.SECONDS);
		assertNotNull(proposal);
		assertTrue(manager.getConnections().contains(offering));
		return proposal;
	}

	private String next() throws InterruptedException {
		return events.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void connectsThroughTheProposalAndRunsTheProtocol() throws Exception {
		Message proposal = propose();
		assertEquals("take this", proposal.getReason());
		assertEquals("a line", proposal.getDetails());
		assertEquals("line", String.valueOf(proposal.getProtocol()));
		assertEquals("peername", offering.getName());

		// The session id is set before initialize so the answering side can present the one from
		// the proposal.
		answering.setSessionId(proposal.getSessionId());
		answering.initialize(proposal.getAddress(), null);

		String received = null;
		// Other events such as connected are skipped; a 10-second silence ends the loop with
		// received still null and fails the assertion.
		for (String e; received == null && (e = next()) != null;) {
			if (e.startsWith("client received")) {
				received = e;
			}
		}
		assertEquals("client received hello", received);
		String closed = null;
		// After the protocol ran, the client side is expected to close.
		for (String e; closed == null && (e = next()) != null;) {
			if (e.equals("client closed")) {
				closed = e;
			}
		}
		assertNotNull(closed);
	}

	@Test
	public void failsWhenThePeerBringsAnotherSessionIdAndThePeerOffersInstead() throws Exception {
		Message proposal = propose();
		// Appending "0" guarantees an id different from the proposal's, so the offering side must
		// fail and drop the connection.
		answering.setSessionId(proposal.getSessionId() + "0");
		answering.initialize(proposal.getAddress(), null);

		String e;
		while ((e = next()) != null && !e.equals("server failed")) {
		}
		assertEquals("server failed", e);
		assertTrue(!offering.isConnected());
		assertTrue(!manager.getConnections().contains(offering));

		// the answering side, refused, offers to be connected to instead
		Message offer = sent.poll(10, TimeUnit.SECONDS);
		// The answering side's own offer must carry an address for the other side to connect to.
		assertNotNull(offer);
		assertNotNull(offer.getAddress());
		// and runs no protocol over the refused peer's socket
		while ((e = events.poll(1, TimeUnit.SECONDS)) != null) {
			// Polls in one-second steps until events go quiet; none of them may show the protocol
			// running on the client side.
			assertTrue(e, !e.equals("client closed") && !e.startsWith("client received"));
		}
		assertTrue(!answering.isConnected());
	}

	@Test
	public void refusesStepsOutOfTurn() throws Exception {
		propose();
		try {
			// A second proposal, a connect from the offering side and a proposal from the
			// answering side must each throw IOException.
			offering.handshake("again");
			fail("a second proposal");
		} catch (IOException expected) {
		}
		try {
			offering.start();
			fail("the offering side connects");
		} catch (IOException expected) {
		}
		try {
			answering.handshake("no");
			fail("the answering side proposes");
		} catch (IOException expected) {
		}

		offering.cancel("stop");
		// The cancel goes out as a message carrying the reason.
		assertEquals("stop", sent.poll(5, TimeUnit.SECONDS).getReason());
		try {
			// The connection is already cancelled, so a second cancel must throw.
			offering.cancel("stop");
			fail("cancelled twice");
		} catch (IOException expected) {
		}
	}
}
