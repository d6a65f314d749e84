package com.bravirel.jbuddy.connection;

/**
 * A request that a connection sends: its header, then its body.
 */
public class Request {
	private final byte[] header;
	private final byte[] body;

	public Request(byte[] header, byte[] body) {
		this.header = header;
		this.body = body;
	}

	public byte[] getHeader() {
		return header;
	}

	public byte[] getBody() {
		return body;
	}
}
