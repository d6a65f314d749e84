package com.bravirel.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * XorInputStream is a very simple way of xor-ing a byte
 * array over an entire stream
 */
public class XorInputStream extends InputStream {

    /** The actual stream used for reading */
    InputStream in;

    /** The actual key used to xor with */
    byte[] key;

    /** Key offset */
    int position;

    /**
     * Construct an XorInputStream with another InputStream and the Byte-array 'key'
     *
     * @param in           the inputstream
     * @param key          key array to xor with
     */
    public XorInputStream(final InputStream in, final byte[] key)
    {
	position = -1;
	this.in = in;
	this.key = key;
    }

    /**
     * @return the number of bytes available
     */
    @Override
    public int available() throws IOException
    {
	return in.available();
    }

    /**
     * Closes the stream.
     */
    @Override
    public void close() throws IOException
    {
	in.close();
    }
	
    /**
     * Read a byte from the stream. Then <b>new byte = old byte ^ key</b>
     *
     * @return the byte read, xor-ed with the key
     */
    @Override
    public int read() throws IOException
    {
	position++;
	if (position == key.length) {
	    position = 0;
	}
	int value = in.read();
	if (value == -1) {
	    return -1;
	}
	return (value ^ key[position]) & 0xFF;
    }
}
