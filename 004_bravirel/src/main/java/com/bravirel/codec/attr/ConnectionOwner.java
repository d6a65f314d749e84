package com.bravirel.codec.attr;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * The owner of a {@link ConnectionTask}: the source that its events name, the
 * {@link Listener} that hears them, the resolver that finds the {@link Node}
 * known under the owner's key, and the service that the node's endpoint and
 * the connected socket are attached to. The SDK's caller hands in the resolver
 * and the service.
 */
public class ConnectionOwner {

	public interface Resolver {
		Node lookup(Object key);
	}

	public interface Service {
		void attach(SocketAddress endpoint);

		void attach(Socket socket) throws IOException;
	}

	final Object source;
	final Listener listener;
	final Resolver resolver;
	private final Object key;
	private final Service service;

	public ConnectionOwner(Object source, Object key, Listener listener, Resolver resolver, Service service) {
		this.source = source;
		this.key = key;
		this.listener = listener;
		this.resolver = resolver;
		this.service = service;
	}

	static Object keyOf(ConnectionOwner owner) {
		return owner.key;
	}

	static Service serviceOf(ConnectionOwner owner) {
		return owner.service;
	}
}
