package com.bravirel.store;

import java.nio.charset.Charset;

/**
 * The text encoding of a record store: turns a record's bytes into text and back.
 */
public class TextCodec {
	private final Charset charset;

	public TextCodec(Charset charset) {
		this.charset = charset;
	}

	public String decode(byte[] bytes) {
		return new String(bytes, charset);
	}

	public byte[] encode(String text) {
		return text.getBytes(charset);
	}
}
