package com.bravirel.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.EOFException;
import java.io.IOException;

import org.junit.Test;

public class EndianStreamTest {

	@Test
	public void littleAndBigEndianRoundTrip() throws IOException {
		EndianDataOutputStream little = new EndianDataOutputStream(false);
		little.writeInt(0x01020304);
		little.writeShort(0x0506);
		little.writeLong(0x1122334455667788L);
		assertArrayEquals(new byte[] { 4, 3, 2, 1 }, java.util.Arrays.copyOf(little.toByteArray(), 4));
		EndianDataInputStream in = new EndianDataInputStream(little.toByteArray(), false);
		assertEquals(0x01020304, in.readInt());
		assertEquals(0x0506, in.readUnsignedShort());
		assertEquals(0x1122334455667788L, in.readLong());

		EndianDataOutputStream big = new EndianDataOutputStream(true);
		big.writeInt(0x01020304);
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, big.toByteArray());
		assertEquals(0x01020304, new EndianDataInputStream(big.toByteArray(), true).readInt());
	}

	@Test(expected = EOFException.class)
	public void shortInputEndsTheRead() throws IOException {
		new EndianDataInputStream(new byte[] { 1, 2, 3 }).readInt();
	}
}
