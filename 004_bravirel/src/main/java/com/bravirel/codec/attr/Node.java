package com.bravirel.codec.attr;

import java.net.SocketAddress;

/**
 * A peer that a {@link ConnectionOwner.Resolver} knows by key, and the address
 * it is reached at.
 */
public class Node {
	private final SocketAddress endpoint;

	public Node(SocketAddress endpoint) {
		this.endpoint = endpoint;
	}

	public SocketAddress getEndpoint() {
		return endpoint;
	}
}
