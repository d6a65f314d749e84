package com.bravirel.utils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * XorOutputStream is a very simple way of xor-ing a byte
 * array over an entire stream
 */
public class XorOutputStream extends OutputStream {

    /** The actual stream used for writing */
    OutputStream out;

    /** The actual key used to xor with */
    byte[] key;

    /** Key offset */
    int position;

    /**
     * Construct an XorOutputStream with another OutputStream and the Byte-array 'key'
     *
     * @param out          the outputstream
     * @param key          key array to xor with
     */
    public XorOutputStream(final OutputStream out, final byte[] key)
    {
	position = -1;
	this.out = out;
	this.key = key;
    }

    /**
     * Closes the stream
     */
    public void close() throws IOException
    {
	out.close();
    }

    /**
     * Writes a byte to the stream. Then <b>new byte = old byte ^ key</b>
     *
     * @param b            byte to be written to stream
     */	
    public void write(final int b) throws IOException
    {
	position++;
	if (position == key.length) {
	    position = 0;
	}
	out.write(b ^ key[position]);
    }
}
