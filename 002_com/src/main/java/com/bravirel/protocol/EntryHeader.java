/*
 * Serializes one header entry, made of an int type and a Content value, through ArchiveInput and
 * ArchiveOutput. The reading constructor and writeTo use the same field order: the header marker,
 * a 32-bit type, two 8-bit content codes, a string, then the content's own body. A change to one
 * side must be made on the other.
 */
package com.bravirel.protocol;

import java.io.IOException;

class EntryHeader {

	private int type;
	private Content content;

	EntryHeader(int type, Content content) {
		this.type = type;
		this.content = content;
	}

	/**
	 * Reads the fields in wire order; Content.create gets the two bytes and the string first, then
	 * the stream itself so it can read the rest.
	 */
	EntryHeader(ArchiveInput in) throws IOException {
		in.readHeader();
		type = in.readInt32();
		content = Content.create(in.readInt8(),
				in.readInt8(),
				in.readString(strings[0], true), in);
	}

	Content getContent() {
		return content;
	}

	int getType() {
		return type;
	}

	public String toString() {
		return new StringBuffer(strings[1]).append(type)
				.append("").append(content).append("").toString();
	}

	void writeTo(ArchiveOutput out) {
		out.writeHeader();
		out.writeInt32(type);
		out.writeInt8(content.getPrimary());
		out.writeInt8(content.getSecondary());
		// If writing the string with the extra arguments throws IOException, it falls back to the
		// plain one-argument writeString.
		try {
			out.writeString(content.getText(),
					strings[0],
					true);
		} catch (IOException e) {
			out.writeString(content.getText());
		}
		// The content body comes after the string, which matches the point where Content.create
		// starts reading on input.
		content.writeTo(out);
	}

	private static final String[] strings = { decode(""), decode("") };

	// Restores the XOR-masked string constants
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 81;
				break;
			case 1:
				key = 68;
				break;
			case 2:
				key = 80;
				break;
			case 3:
				key = 28;
				break;
			default:
				key = 28;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
