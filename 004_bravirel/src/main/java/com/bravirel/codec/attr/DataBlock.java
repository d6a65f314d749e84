/*
 * Holds a count, flags and a byte payload. It is built from text through ByteCodec, from raw
 * values, or from a DataReader, and it is written out as two shorts followed by the raw bytes.
 * getText decodes the payload using the stored count.
 */
package com.bravirel.codec.attr;

import java.io.IOException;

import com.bravirel.protocol.ByteCodec;

public class DataBlock {
	private int count;
	private int flags;
	private byte data[];
	private static final String strings;

	// the string is stored masked and unmasked when the class loads
	static {
		char[] chars = "".toCharArray();
		int[] key = { 70, 45, 17, 106, 58 };
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= key[i % 5];
		}
		strings = new String(chars).intern();
	}

	public DataBlock(String text)
	{
		// The count from scanCode is passed to encode, so it has to be computed first; flags start
		// at zero.
		count = ByteCodec.scanCode(text);
		flags = 0;

		data = ByteCodec.encode(text, count);
	}

	public DataBlock(int count, int flags, byte[] data)
	{
		this.count = count;
		this.flags = flags;
		this.data = data;
	}

	public DataBlock(DataReader reader) throws IOException
	{
		count = reader.readShort();
		flags = reader.readShort();
		// Everything the reader still holds after the two shorts becomes the payload.
		data = reader.readBytes(reader.available());
	}

	public int getCount()
	{
		return count;
	}

	public int getFlags()
	{
		return flags;
	}

	public byte[] getData()
	{
		// Returns the internal array itself, so changes made by the caller change this block.
		return data;
	}

	public String getText()
	{
		return ByteCodec.decode(data, count);
	}

	@Override
	public String toString() {
		return strings + getText() + "";
	}

	public void writeTo(DataWriter output)
	{
		// Writes the same layout that the DataReader constructor reads back.
		output.writeShort(count);
		output.writeShort(flags);
		output.writeRaw(data);
	}

	static byte[] dataOf(DataBlock block)
	{
		return block.data;
	}
}
