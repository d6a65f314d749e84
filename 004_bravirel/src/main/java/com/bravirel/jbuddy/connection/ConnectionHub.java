/*
 * Holds one connection's output stream, request and listener registry. Code in the same package
 * reaches them only through the static accessors below. It reports each stage by calling the
 * matching Listener method on the object those accessors return.
 */
package com.bravirel.jbuddy.connection;

import com.bravirel.jbuddy.core.Settings;
import com.bravirel.utils.ListenerProxy;

import java.io.OutputStream;

/**
 * A connection that sends a request, header and body, on its output, and
 * tells its listeners how it goes. {@link ConnectHandler} hears the connect
 * attempt, {@link RetryHandler} the sending.
 */
public class ConnectionHub {

	/** Told how the connection goes. */
	public interface Listener {
		void connected(Settings settings);

		void disconnected(Settings settings);

		void connectFailed(Settings settings);

		void opened(Settings settings);

		void sent(Settings settings);

		void written(Settings settings);

		void errorOccurred(Settings settings);
	}

	private final OutputStream output;
	private final Request request;
	private final ListenerProxy listeners = new ListenerProxy(Listener.class);

	public ConnectionHub(OutputStream output, Request request) {
		this.output = output;
		this.request = request;
	}

	public void addListener(Listener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(Listener listener) {
		listeners.removeListener(listener);
	}

	/**
	 * Every stage accessor below returns this same object, the registry's proxy cast to Listener.
	 * The accessor names only tell the caller which stage it means to report; they do not pick
	 * different listeners.
	 */
	private static Listener fire(ConnectionHub hub) {
		return (Listener) hub.listeners.getProxy();
	}

	static Listener connectListeners(ConnectionHub hub) {
		return fire(hub);
	}

	static Listener disconnectListeners(ConnectionHub hub) {
		return fire(hub);
	}

	static Listener failureListeners(ConnectionHub hub) {
		return fire(hub);
	}

	static Listener openListeners(ConnectionHub hub) {
		return fire(hub);
	}

	static Listener sendListeners(ConnectionHub hub) {
		return fire(hub);
	}

	static Listener writeListeners(ConnectionHub hub) {
		return fire(hub);
	}

	static Listener errorListeners(ConnectionHub hub) {
		return fire(hub);
	}

	/**
	 * These accessors are static and package-private, so the stream and the request can be reached
	 * only from this package, never through the hub's public methods.
	 */
	static OutputStream output(ConnectionHub hub) {
		return hub.output;
	}

	static Request request(ConnectionHub hub) {
		return hub.request;
	}
}
