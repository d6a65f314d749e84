package com.bravirel.jbuddy.connection;

import com.bravirel.jbuddy.core.Settings;
import com.bravirel.utils.ListenerProxy;

import java.io.OutputStream;

/**
 * A session that sends the body of its request on an open connection and
 * tells its listeners how it goes; {@link SessionHandler} hears the
 * connection.
 */
public class Session {

	/** Told how the session goes. */
	public interface Listener {
		void sent(Settings settings);

		void closed(Settings settings);

		void errorOccurred(Settings settings);
	}

	private final OutputStream output;
	private final Request request;
	private final ListenerProxy listeners = new ListenerProxy(Listener.class);

	public Session(OutputStream output, Request request) {
		this.output = output;
		this.request = request;
	}

	public void addListener(Listener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(Listener listener) {
		listeners.removeListener(listener);
	}

	static Listener sendListeners(Session session) {
		return (Listener) session.listeners.getProxy();
	}

	static Listener closeListeners(Session session) {
		return (Listener) session.listeners.getProxy();
	}

	static Listener errorListeners(Session session) {
		return (Listener) session.listeners.getProxy();
	}

	static OutputStream output(Session session) {
		return session.output;
	}

	static Request request(Session session) {
		return session.request;
	}
}
