package com.bravirel.net.client;

import com.bravirel.codec.attr.DataWriter;

/**
 * A message that a {@link TcpClient} sends or receives: a block of bytes, sent
 * as its length (an unsigned short) and its bytes.
 */
public class Message2 {
	private final byte[] data;

	public Message2(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public void writeTo(DataWriter writer) {
		writer.writeBytes(data);
	}
}
