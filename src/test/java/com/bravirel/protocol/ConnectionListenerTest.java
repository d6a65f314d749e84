/*
 * Drives a Connection's endpoint listener directly with open, reply, status and end events and
 * records what reaches the handler as strings. Replies carry a BaseItem with an id, and statuses
 * carry the sending endpoint as their source, so the expected sequence shows which events pass by
 * id or by endpoint.
 */
package com.bravirel.protocol;

import static org.junit.Assert.assertEquals;

import com.bravirel.utils.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Endpoint events reach the connection's handler: the reply to its request completes it, a status from the alternate moves it there. */
public class ConnectionListenerTest {

	/**
	 * Handler calls in arrival order, compared as one string at the end.
	 */
	private final List<String> heard = new ArrayList<String>();

	private final Connection.Handler handler = new Connection.Handler() {
		public void opened(Bundle e) {
			heard.add("opened");
		}

		public void statusChanged(Bundle e) {
			// The status text is read from the empty key, where status() stores it.
			heard.add("status " + e.get(""));
		}

		public void completed(Bundle e) {
			heard.add("completed");
		}

		public void ended(Bundle e) {
			heard.add("ended");
		}
	};

	private Bundle reply(int id) {
		// The source of the bundle is the test object, not an endpoint.
		Bundle b = new Bundle(this);
		b.put("", new BaseItem(id));
		return b;
	}

	private Bundle status(Endpoint from, String status) {
		Bundle b = new Bundle(from);
		b.put("", status);
		return b;
	}

	@Test
	public void endpointEventsReachTheHandler() {
		Endpoint direct = new Endpoint(1, "direct");
		Endpoint relay = new Endpoint(2, "relay");
		// The connection's own item has id 7, which reply(7) matches and reply(8) does not.
		Connection c = new Connection(new BaseItem(7), new Endpoint(1, "peer"), direct, relay, handler);
		ListenerBase l = c.getEndpointListener();
		l.onOpen(null);
		l.onReply(reply(8));
		l.onReply(reply(7));
		l.onStatus(status(direct, "busy"));
		l.onStatus(status(relay, "up"));
		l.onStatus(status(relay, "ready"));
		l.onEnd(null);
		// Seven events give six entries. Of reply 8, reply 7 and the relay's "up", two produce
		// completed and one produces nothing. The text "up" never reaches the handler as a status.
		assertEquals("[opened, completed, status busy, completed, status ready, ended]", heard.toString());
	}
}
