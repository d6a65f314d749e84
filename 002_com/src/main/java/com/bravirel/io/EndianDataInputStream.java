/*
 * Reads bytes, shorts, ints and longs from a wrapped stream or byte array in big- or little-endian
 * order, chosen by order and big-endian by default. Multi-byte reads throw EOFException when the
 * stream ends partway, and readLong is built from two readInt calls.
 */
package com.bravirel.io;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class EndianDataInputStream extends FilterInputStream {
	// 1 = big endian, anything else = little endian
	private int order = 1;

	public EndianDataInputStream(InputStream in) {
		super(in);
	}

	public EndianDataInputStream(InputStream in, boolean bigEndian) {
		super(in);
		setBigEndian(bigEndian);
	}

	public EndianDataInputStream(byte[] b) {
		super(new ByteArrayInputStream(b));
	}

	public EndianDataInputStream(byte[] b, boolean bigEndian) {
		super(new ByteArrayInputStream(b));
		setBigEndian(bigEndian);
	}

	public boolean isBigEndian() {
        return ((this.order == 1 ? 1 : 0) & 1) != 0;
    }

	public void setBigEndian(boolean bigEndian) {
        this.order = (bigEndian ? 1 : 0);
    }

	public void readFully(byte[] b, int off, int len) throws IOException {
		int n = 0;

		// A single read may return fewer bytes than asked, so it loops until len bytes arrive and
		// throws EOFException on -1.
		while (n < len) {
			int count = in.read(b, off + n, len - n);
			if (count < 0)
				throw new java.io.EOFException();
			n += count;
		}
	}

	public void readFully(byte[] b) throws IOException {
		readFully(b, 0, b.length);
	}

	public byte readByte() throws IOException {
        return (byte) readUnsignedByte();
    }

	public int readUnsignedByte() throws IOException {
		int i = in.read();
		if (i < 0)
			throw new java.io.EOFException();
		return i;
	}
	
	public byte[] readBytes(int count) throws IOException {
		byte[] b = new byte[count];
		readFully(b);
		return b;
	}
	
	public int readInt() throws IOException {
		int ch1 = in.read();
		int ch2 = in.read();
		int ch3 = in.read();
		int ch4 = in.read();
		// Each value is 0 to 255 unless the stream ended, so the OR is negative exactly when any
		// read returned -1.
		if ((ch1 | ch2 | ch3 | ch4) < 0)
			throw new java.io.EOFException();
		// Any value other than 1 falls through to little-endian; bytes 01 02 03 04 give 0x01020304
		// big-endian and 0x04030201 little-endian.
		switch (this.order) {
		default:
		case 0:
			return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0));
		case 1:
			return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
		}
	}

	public long readLong() throws IOException {
		// Masking stops sign extension; readInt returning -1 must become 0xFFFFFFFFL, or it would
		// fill the upper 32 bits when added.
		long l1 = readInt() & 0xFFFFFFFFL;
		long l2 = readInt() & 0xFFFFFFFFL;
		switch (this.order) {
		default:
		case 0:
			// In little-endian the first int read is the low half.
			return ((l2 << 32) + (l1 << 0));
		case 1:
			return ((l1 << 32) + (l2 << 0));
		}
	}

	/**
	 * The cast restores the sign, so bytes giving 0xFFFF come back as -1.
	 */
	public short readShort() throws IOException {
        return (short) readUnsignedShort();
    }

	public int readUnsignedShort() throws IOException {
		int ch1 = in.read();
		int ch2 = in.read();
		if ((ch1 | ch2) < 0)
			throw new java.io.EOFException();
		switch (this.order) {
		default:
		case 0:
			return ((ch2 << 8) + (ch1 << 0));
		case 1:
			return ((ch1 << 8) + (ch2 << 0));
		}
	}
	
}
