package com.bravirel.codec.attr;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the big-endian values of a byte block. {@link #readBytes()} reads a
 * block as {@link DataWriter#writeBytes(byte[])} writes it: its length as an
 * unsigned short, then its bytes.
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
}
