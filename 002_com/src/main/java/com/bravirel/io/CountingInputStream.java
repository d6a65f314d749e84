/*
 * Wraps a stream and counts the bytes each read actually returns; a -1 end-of-stream result adds
 * nothing. The count is volatile, so another thread can read the progress.
 */
package com.bravirel.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends FilterInputStream {
	private volatile long count;

	public CountingInputStream(InputStream in) {
		super(in);
	}

	public long getCount() {
		return count;
	}

	public int read() throws IOException {
		int in = this.in.read();
		if (in > -1) {
			count++;
		}
		return in;
	}

	/**
	 * Adds the number of bytes filled, not the requested length; a short read of 300 out of 1024
	 * adds 300.
	 */
	public int read(byte[] b, int offset, int length) throws IOException {
		int in = this.in.read(b, offset, length);
		if (in > -1) {
			count += in;
		}
		return in;
	}
}
