/*
 * Checks that XorOutputStream and XorInputStream with the same key undo each other, that the key
 * repeats along the stream, and that reading stops at the end of the data.
 */
package com.bravirel.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class XorStreamTest {

	@Test
	public void keyCyclesOverTheStreamAndReadsBack() throws IOException {
		byte[] key = { 0x0F, (byte) 0xF0, 0x55 };
		byte[] data = { 1, 2, 3, 4, 5, (byte) 0xFF, 0 };
		ByteArrayOutputStream sink = new ByteArrayOutputStream();
		XorOutputStream out = new XorOutputStream(sink, key);
		for (int i = 0; i < data.length; i++)
			out.write(data[i]);
		out.close();
		byte[] written = sink.toByteArray();
		// With a three-byte key, index 3 wraps back to key[0]: 4 ^ 0x0F = 0x0B.
		assertEquals((byte) (data[3] ^ key[0]), written[3]);

		XorInputStream in = new XorInputStream(new ByteArrayInputStream(written), key);
		byte[] read = new byte[data.length];
		for (int i = 0; i < read.length; i++)
			read[i] = (byte) in.read();
		assertArrayEquals(data, read);
		// After the seven bytes, the input stream reports end of stream as -1.
		assertEquals(-1, in.read());
	}
}
