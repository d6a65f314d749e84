/*
 * Reader filter that drops every carriage return. The single-character read skips any run of '\r',
 * and the array read fills the buffer one character at a time through it, so "a\r\nb" reads as
 * "a\nb".
 */
package com.bravirel.jbuddy.bots;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

class CrSkippingReader extends FilterReader {
    public CrSkippingReader(Reader reader) {
        super(reader);
    }

    public int read() throws IOException {
        int c = super.read();
        while (c == '\r') {
            c = super.read();
        }

        return c;
    }

    public int read(char[] buff, int off, int len) throws IOException {
        for (int i = 0; i < len; i++) {
            int c = read();
            if (c >= 0) {
                buff[off + i] = (char) c;
            } else {
                // At end of stream it returns -1 only if nothing was stored in this call,
                // otherwise the count stored so far.
                return (i == 0) ? -1 : i;
            }

        }

        return len;
    }
}
