/*
 * A record holding one Payload. It is built from a payload, or read from a DataReader after the
 * base record has taken its name and source. On the wire a reserved field comes before the payload
 * value, and writeTo writes them in that same order.
 */
package com.bravirel.codec.attr;

import java.io.IOException;

public class ValueRecord extends BaseRecord {
	private Payload payload;
	private static final String[] strings;

	// the strings are stored masked and unmasked when the class loads
	static {
		String[] masked = { "", "" };
		int[] key = { 79, 16, 10, 4, 117 };
		String[] decoded = new String[masked.length];
		for (int n = 0; n < masked.length; n++) {
			char[] chars = masked[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] ^= key[i % 5];
			}
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}

	public ValueRecord(Payload payload) {
		super(new Source(TYPE, strings[0]));
		this.payload = payload;
	}

	ValueRecord(String name, Source source, DataReader source2)
			throws IOException {

		super(name, source);

		// The reserved field must be consumed before the value, matching the order used by
		// writeTo.
		source2.readReserved();
		payload = new Payload(source2.readValue());
	}

	public Payload getPayload() {
		return payload;
	}

	@Override
	public String toString() {
		return strings[1] + payload + "";
	}

	@Override
	void writeTo(DataWriter data) {
		data.writeReserved();
		data.writeValue(payload.getValue());
	}
}
