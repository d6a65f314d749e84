/*
 * Wraps an output stream and XORs each written byte with a key that cycles from its first byte.
 */
package com.bravirel.utils;

import java.io.IOException;
import java.io.OutputStream;

public class XorOutputStream
extends OutputStream {
    OutputStream target;
    byte[] key;
    int keyPosition = -1;

    public XorOutputStream(OutputStream target, byte[] key) {
        this.target = target;
        this.key = key;
    }

    public void close()
    throws IOException {
        this.target.close();
    }

    public void write(int b)
    throws IOException {
        ++this.keyPosition;
        // Wraps to 0 after the last key byte; the key must be nonempty, or the first write indexes
        // past its end.
        if (this.keyPosition == this.key.length) {
            this.keyPosition = 0;
        }
        // Only the low eight bits count, because OutputStream.write ignores the higher bits.
        this.target.write(b ^ this.key[this.keyPosition]);
    }
}
