/*
 * Writes bytes, shorts, ints and longs to a wrapped stream in big- or little-endian order,
 * big-endian by default, using the same byte layout that EndianDataInputStream reads. The
 * constructors that take no stream write into an in-memory buffer, which toByteArray returns.
 */
package com.bravirel.io;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EndianDataOutputStream extends FilterOutputStream {
	// 1 = big endian, anything else = little endian
	private int order = 1;

	public EndianDataOutputStream(OutputStream out) {
		super(out);
	}

	public EndianDataOutputStream(OutputStream out, boolean bigEndian) {
		super(out);
		setBigEndian(bigEndian);
	}

	public EndianDataOutputStream() {
		super(new ByteArrayOutputStream());
	}

	public EndianDataOutputStream(boolean bigEndian) {
		super(new ByteArrayOutputStream());
		setBigEndian(bigEndian);
	}

	public boolean isBigEndian() {
        return ((this.order == 1 ? 1 : 0) & 1) != 0;
    }

	public void setBigEndian(boolean bigEndian) {
        this.order = (bigEndian ? 1 : 0);
    }
	
	public byte[] toByteArray() {
		if (out instanceof ByteArrayOutputStream) {
			return ((ByteArrayOutputStream) out).toByteArray();
		} else {
			// Wrapping any stream other than a ByteArrayOutputStream gives an empty array.
			return new byte[0];
		}
	}

	public void writeByte(int b) throws IOException {
		out.write(b);
	}
	
	
	/**
	 * 0x01020304 is written as 01 02 03 04 big-endian and 04 03 02 01 little-endian.
	 */
	public void writeInt(int i) throws IOException {
		switch (this.order) {
		default:
		case 0:
			out.write((i >>> 0) & 0xFF);
			out.write((i >>> 8) & 0xFF);
			out.write((i >>> 16) & 0xFF);
			out.write((i >>> 24) & 0xFF);
			break;
		case 1:
			out.write((i >>> 24) & 0xFF);
			out.write((i >>> 16) & 0xFF);
			out.write((i >>> 8) & 0xFF);
			out.write((i >>> 0) & 0xFF);
			break;
		}
	}

	public void writeLong(long l) throws IOException {
		switch (this.order) {
		default:
		case 0:
			// The (int) cast keeps the low 32 bits; little-endian writes the low half first,
			// matching readLong.
			writeInt((int) ((l >>> 0) & 0xFFFFFFFF));
			writeInt((int) ((l >>> 32) & 0xFFFFFFFF));
			break;
		case 1:
			writeInt((int) ((l >>> 32) & 0xFFFFFFFF));
			writeInt((int) ((l >>> 0) & 0xFFFFFFFF));
			break;
		}
	}
	
	/**
	 * Only the low 16 bits of s are written; 0x12345 written big-endian gives 23 45.
	 */
	public void writeShort(int s) throws IOException {
		switch (this.order) {
			default:
			case 0:
				out.write((s >>> 0) & 0xFF);
				out.write((s >>> 8) & 0xFF);
				break;
			case 1:
				out.write((s >>> 8) & 0xFF);
				out.write((s >>> 0) & 0xFF);
				break;
			}
	}
	
}
