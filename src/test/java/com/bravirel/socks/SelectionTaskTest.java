/*
 * Runs SelectionTask directly on a key that a real selector has found readable. It uses first a
 * handler that records the key it receives and then one that throws, and collects the key and the
 * exception in one list, the exception arriving through the server's error listener.
 */
package com.bravirel.socks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.nio.ByteBuffer;
import java.nio.channels.Pipe;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A selected key handed to its handler by the operation it is ready for; a handler's failure reaches the server's error listeners. */
public class SelectionTaskTest {

	/**
	 * Handler keys and listener exceptions land here in order, so the index shows which run each
	 * came from.
	 */
	private final List<Object> seen = new ArrayList<Object>();

	private final SelectorServer server = new SelectorServer();

	/**
	 * A pipe gives a channel that can be made readable on demand: one byte written to the sink
	 * makes the source ready.
	 */
	private SelectionKey readableKey(Selector selector) throws Exception {
		Pipe pipe = Pipe.open();
		// A channel must be non-blocking before it can be registered with a selector.
		pipe.source().configureBlocking(false);
		SelectionKey key = pipe.source().register(selector, SelectionKey.OP_READ);
		pipe.sink().write(ByteBuffer.wrap(new byte[] { 1 }));
		// select waits up to 5 seconds, so the key's ready set is filled before the key is
		// returned.
		selector.select(5000);
		return key;
	}

	@Test
	public void handsAReadableKeyToOnReadAndAFailureToTheErrorListeners() throws Exception {
		final RuntimeException broken = new RuntimeException("broken");
		server.addErrorListener(new ErrorListener() {
			public void onError(SelectorServer s, Exception e) {
				seen.add(e);
			}
		});
		// Closing the selector in try-with-resources also cancels the key.
		try (Selector selector = Selector.open()) {
			final SelectionKey key = readableKey(selector);
			new SelectionTask(server, new KeyRegistration(1, key), new NoOpSelectorHandler() {
				public void onRead(SelectorServer s, SelectionKey k) {
					seen.add(k);
				}
				public void onWrite(SelectorServer s, SelectionKey k) {
					seen.add("write");
				}
			}).run();
			// The key was registered for OP_READ only, so a single onRead call is expected and no
			// write.
			assertEquals(1, seen.size());
			assertSame(key, seen.get(0));

			new SelectionTask(server, new KeyRegistration(1, key), new NoOpSelectorHandler() {
				public void onRead(SelectorServer s, SelectionKey k) {
					throw broken;
				}
			}).run();
			// The listener receives the very instance the handler threw, not a wrapper.
			assertSame(broken, seen.get(1));
		}
	}
}
