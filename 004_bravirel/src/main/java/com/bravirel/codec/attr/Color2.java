/*
 * Holds an RGB color as three ints, either given directly or read from a DataReader, and writes it
 * back as four bytes whose last byte is always zero. toRgb packs the three channels into a single
 * int.
 */
package com.bravirel.codec.attr;

import java.io.IOException;

public class Color2 {
	private int red;
	private int green;
	private int blue;
	private static final String strings;

	// the string is stored masked and unmasked when the class loads
	static {
		char[] chars = "".toCharArray();
		int[] key = { 96, 44, 87, 44, 77 };
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= key[i % 5];
		}
		strings = new String(chars).intern();
	}

	public Color2(int r, int g, int b) {
		this.red = r;
		this.green = g;
		this.blue = b;
	}

	/**
	 * Reads red, green and blue in that order and then skips one padding byte, so it consumes
	 * exactly the four bytes that writeTo produces.
	 */
	Color2(DataReader data) throws IOException {
		this.red = data.readByte();
		this.green = data.readByte();
		this.blue = data.readByte();
		data.skip(1L);
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}

	/**
	 * Each channel is masked to its low 8 bits before shifting, so a negative byte such as -1
	 * becomes 255 and cannot spill into the other channels; red 1, green 2, blue 3 give 0x010203.
	 */
	public int toRgb() {
		return ( red & 255 ) << 16 | ( green & 255 ) << 8 | blue & 255;
	}

	@Override
	public String toString() {
		return strings + red + "" + green + ""

				+ blue + "";
	}

	void writeTo(DataWriter output) {
		output.writeByte(red);
		output.writeByte(green);
		output.writeByte(blue);
		output.writeByte(0);
	}
}
