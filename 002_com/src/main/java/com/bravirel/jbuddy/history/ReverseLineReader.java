/*
 * Reads a file line by line in both directions, keeping its own byte offset in step with the file
 * pointer. readPrevLine reads forward from the current offset to the next CR, LF or CR LF and
 * leaves the offset after that terminator. readLine steps backward to the start of the line that
 * ends at the offset and leaves the offset at that line start. Lines are decoded from raw bytes
 * with one fixed encoding.
 */
package com.bravirel.jbuddy.history;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A class for reading files line by line, both forwards and in reverse order.
 */
public class ReverseLineReader {
    /**
     * Mirrors the file pointer: readByte, readPrevByte and seek all move both together, and
     * readByte relies on that match.
     */
    protected long position = 0;
    private RandomAccessFile file;
    private static final String encoding;
    
    static {
        encoding = decode("");
    }
    
    public ReverseLineReader(File file) throws IOException {
        this.file = new RandomAccessFile(file, "");
    }
    
    public ReverseLineReader(RandomAccessFile file) {
        this.file = file;
    }
    
    /**
     * Moves both the file pointer and the tracked offset, so either reading direction can start
     * from pos.
     */
    public void seek(long pos) throws IOException {
        file.seek(pos);
        position = pos;
    }
    
    public String readPrevLine() throws IOException {
        long start = position,
             end;
        
        /*
         * Find the next line terminator: CR, LF or CR LF.
         */
        do {
            int ch = readByte();
            
            if (ch != -1 && ch != '\n' && ch != '\r')
                continue;
            
            // A terminator byte has already been consumed, so the line ends one byte earlier; at
            // end of file nothing was consumed.
            end = ch == -1 ? position : position - 1;
            
            if (ch != '\r')
                break;
            
            // After a CR, a following LF is taken as part of the terminator; any other byte is
            // stepped back over so it begins the next line.
            switch (readByte()) {
            case '\n':
                break;
            default:
                readPrevByte();
            }
            
            break;
        } while (true);
        
        /* End of file check: nothing was read */
        if (start == end && position == start)
            return null;
        
        /* Copy the line to the buffer */
        byte[] buf = new byte[(int) (end - start)];
        // Copying the line moves the file pointer, so it is put back at the offset after the
        // terminator.
        long saved = position;
        
        file.seek(start);
        file.readFully(buf);
        file.seek(saved);
        
        return new String(buf, encoding);
    }
    
    /**
     * Example with "ab\ncd" at offset 5: it returns "cd" and stops at 3, then "ab" and stops at 0,
     * then null.
     */
    public String readLine() throws IOException {
        long start,
             end;
        
        /* Step back over the line terminator before the current position */
        skipBackLineEnd();
        
        start = position;
        
        /* Find the first previous newline sequence */
        do {
            int ch = readPrevByte();
            
            if (ch == -1)
                break;
            else if (ch != '\n' && ch != '\r')
                continue;
            
            // Steps forward over the terminator just found, so the line start excludes it.
            readByte();
            break;
        } while (true);
        
        end = position;
        
        /* Empty line check */
        if (start == end)
            return null;
        
        /* Copy the line to the buffer */
        byte[] buf = new byte[(int) (start - end)];
        
        file.seek(end);
        file.readFully(buf);
        // Leaves the offset at the line start, where the next call steps back over the preceding
        // terminator.
        file.seek(end);
        
        return new String(buf, encoding);
    }
    
    public void close() {
        try {
            file.close();
        } catch (Exception e) {}
    }
    
    private int readByte() throws IOException {
        int ch = file.read();
        
        if (ch != -1)
            position += 1;
        
        return ch;
    }
    
    private int readPrevByte() throws IOException {
        if (position == 0L)
            return -1;
        
        --position;
        file.seek(position);
        return file.read();
    }
    
    /**
     * Skips one trailing CR, LF or CR LF behind the offset; if the byte behind it is not a
     * terminator, the offset is restored.
     */
    private void skipBackLineEnd() throws IOException {
        int ch = readPrevByte();
        
        if (ch == -1 || ch == '\r')
            return;
        
        if (ch == '\n' && readPrevByte() == '\r')
            return;
        
        // Reached for a lone LF, where the CR check stepped one byte too far, and for a plain
        // byte; either way this lands just after the byte that was checked.
        seek(position + 1);
    }
    
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        
        for (int i = 0; i < cs.length; i++) {
            int mask;
            
            switch (i % 5) {
            case 0: mask = 85; break;
            case 1: mask = 74; break;
            case 2: mask = 28; break;
            case 3: mask = 52; break;
            default: mask = 103; break;
            }
            
            cs[i] = (char) (cs[i] ^ mask);
        }
        
        return new String(cs).intern();
    }
}
