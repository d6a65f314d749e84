package com.bravirel.net;

/**
 * The protocol that a transport connection speaks once it is connected (a file
 * transfer, a direct IM...), named in the connection's proposal.
 */
public class Protocol {

	private final String name;

	public Protocol(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
