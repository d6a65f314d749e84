package com.bravirel.codec.attr;

import java.io.ByteArrayOutputStream;

import com.bravirel.protocol.ByteCodec;

/**
 * Writes big-endian values into a growing byte block; a byte block is written
 * as its length (an unsigned short) and its bytes, as {@link DataReader#readBytes()}
 * reads it back; {@link #writeRaw(byte[])} writes the bytes alone.
 */
public class DataWriter {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public void writeByte(int value) {
		out.write(value);
	}

	public void writeShort(int value) {
		out.write(value >> 8);
		out.write(value);
	}

	public void writeUnsignedShort(int value) {
		writeShort(value);
	}

	public void writeInt(int value) {
		writeShort(value >> 16);
		writeShort(value);
	}

	public void writeBytes(byte[] data) {
		writeUnsignedShort(data.length);
		out.write(data, 0, data.length);
	}

	public void writeRaw(byte[] data) {
		out.write(data, 0, data.length);
	}

	/** Writes a string in the default encoding, as {@link DataReader#readString(boolean)} reads it. */
	public void writeString(String text, boolean prefixed) {
		byte[] data = ByteCodec.encode(text, ByteCodec.defaultEncoding);
		if (prefixed) {
			writeBytes(data);
		} else {
			writeRaw(data);
		}
	}

	public byte[] toByteArray() {
		return out.toByteArray();
	}
}
