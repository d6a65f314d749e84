/*
 * Reads an InputStream one byte at a time and splits it into lines ended by LF, CR or CRLF,
 * decoding each line's bytes with a fixed charset. Byte offsets are tracked so that, after each
 * readLine, a caller can ask where in the stream that line began.
 */
package com.bravirel.jbuddy.history;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LineReader {
    /**
     * Collects the bytes of the current line. It is reset after each line, and after a lone CR it
     * may already hold the first byte of the next line.
     */
    protected ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    protected InputStream input;
    /**
     * Counts the bytes consumed so far. position is the offset just past the last terminator and
     * becomes the next lineStart.
     */
    protected long byteCount = 0L;
    protected long position = 0L;
    protected long lineStart;

    private static final String charsetName = decodeString("".toCharArray());

    public LineReader(InputStream input) {
        this.input = input;
    }

    private static String decodeString(char[] array) {
        int i = 0;
        while (i < array.length) {
            switch (i % 5) {
            case 0: array[i] ^= 'p'; break;
            case 1: array[i] ^= 'W'; break;
            case 2: array[i] ^= '-'; break;
            case 3: array[i] ^= '\u001f'; break;
            default: array[i] ^= 'w'; break;
            }
            ++i;
        }
        return new String(array).intern();
    }

    /**
     * Reads next line available to this LineReader
     *
     * @return next line rendered as String object or <code>null</code> if the line is empty or end of stream is reached
     * @exception IOException on I/O or other errors
     */
    public String readLine() throws IOException {
        byte[] bytes;

        lineStart = position;
        while (true) {
            int b = readByte();
            if (b == -1 || b == '\n') {
                bytes = buffer.toByteArray();
                buffer.reset();
                if (b == '\n') {
                    position = byteCount;
                }
                break;
            }
            if (b == '\r') {
                bytes = buffer.toByteArray();
                buffer.reset();
                position = byteCount;
                // Peeks one byte to treat CRLF as a single terminator. For "a\rb", 'b' is kept in
                // the buffer while position stays at 2, so the next lineStart points at 'b'.
                b = readByte();
                if (b == '\n') {
                    position = byteCount;
                } else if (b != -1) {
                    // the first byte of the next line
                    buffer.write(b);
                }
                break;
            } else {
                buffer.write(b);
            }
        }

        // An empty line and the end of the stream both return null, so a caller cannot tell them
        // apart.
        if (bytes.length == 0) {
            return null;
        }

        return new String(bytes, charsetName);
    }

    public long getLineStart() {
        return lineStart;
    }

    public void close() {
        try {
            input.close();
        } catch (Exception ex) {
            /* ignore */
        }
    }

    private int readByte() throws IOException {
        int b;

        b = input.read();
        if (b != -1) {
            ++byteCount;
        }
        return b;
    }
}
