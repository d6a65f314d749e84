/*
 * Wraps an input stream and XORs each byte read with a repeating key, starting at the key's first
 * byte, so output from XorOutputStream reads back with the same key.
 */
package com.bravirel.utils;

import java.io.IOException;
import java.io.InputStream;

public class XorInputStream
extends InputStream {
    InputStream source;
    byte[] key;
    int keyPosition = -1;

    public XorInputStream(InputStream source, byte[] key) {
        this.source = source;
        this.key = key;
    }

    public int available()
    throws IOException {
        return this.source.available();
    }

    public void close()
    throws IOException {
        this.source.close();
    }

    public int read()
    throws IOException {
        // The position moves forward even when the read returns end of stream, starting from -1 so
        // the first byte uses key[0].
        ++this.keyPosition;
        if (this.keyPosition == this.key.length) {
            this.keyPosition = 0;
        }
        int value = this.source.read();
        if (value == -1) {
            return -1;
        }
        // Masking keeps the result in 0..255, so a negative key byte cannot produce a value that
        // looks like end of stream.
        return (value ^ this.key[this.keyPosition]) & 0xFF;
    }
}
