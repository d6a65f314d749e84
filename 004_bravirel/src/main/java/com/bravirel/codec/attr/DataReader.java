package com.bravirel.codec.attr;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import com.bravirel.protocol.ByteCodec;

/**
 * Reads the big-endian values of a byte block. {@link #readBytes()} reads a
 * block as {@link DataWriter#writeBytes(byte[])} writes it: its length as an
 * unsigned short, then its bytes; {@link #readBytes(int)} reads bytes as
 * {@link DataWriter#writeRaw(byte[])} writes them.
 */
public class DataReader extends DataInputStream {

	public DataReader(byte[] data) {
		super(new ByteArrayInputStream(data));
	}

	public byte[] readBytes() throws IOException {
		byte[] data = new byte[readUnsignedShort()];
		readFully(data);
		return data;
	}

	public byte[] readBytes(int count) throws IOException {
		byte[] data = new byte[count];
		readFully(data);
		return data;
	}

	/**
	 * Reads a string in the default encoding: a length-prefixed block, or when
	 * not prefixed, the rest of the bytes.
	 */
	public String readString(boolean prefixed) throws IOException {
		byte[] data = prefixed ? readBytes() : readBytes(available());
		return new String(data, ByteCodec.defaultEncoding);
	}
}
