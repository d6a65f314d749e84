package com.bravirel.jbuddy.history;

import com.bravirel.utils.RuntimeFlags;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedList;

/**
 * A parser for history files that implements reading in
 * reverse order, one line at a time.
 */
public class RandomAccessHistoryParser {
    private RandomAccessFile file;
    private String header;
    private long position;
    private static final String encoding;
    private LinkedList pendingLines = new LinkedList();
    
    static {
        encoding = decode("");
    }
    
    /**
     * Creates a new history parser (actually, just reader) for the given file.
     * 
     * @param f A file to analyze
     * @throws IOException in case of I/O problems
     */
    public RandomAccessHistoryParser(File f) throws IOException {
        HistoryParser parser = new HistoryParser(new FileInputStream(f));
        header = parser.getHeader();
        parser.close();
        
        file = new RandomAccessFile(f, "");
        position = file.length();
    }
    
    /**
     * See {@link HistoryParser#getHeader}
     * 
     * @return File header
     */
    public String getHeader() {
        return header;
    }
    
    /**
     * Fetches the previous log entry during reverse scan.
     * 
     * @return Read entry or null
     */
    public HistoryEntry readEntry() throws IOException {
        LinkedList lines = new LinkedList();
        String line;
        
        /* Collect the details */
        for(;;) {
            line = readPrevLine();
            
            if (line == null)
                return null;
            
            if (line.startsWith("\t"))
                pendingLines.addFirst(line.substring(1));
            else {
                lines.add(line); // last entry line read
                break;
            }
        }
        
        String body = RuntimeFlags.join((String[]) pendingLines.toArray(new String[0]), '\n');
        pendingLines.clear();
        
        while ((line = readPrevLine()) != null)
            if (line.startsWith("\t")) {
                pendingLines.addFirst(line.substring(1)); // detail of the preceding entry
                break;
            } else
                lines.addFirst(line);
        
        HistoryEntry e = null;
        
        try {
            e = HistoryEntry.parse(lines);
        } catch (Exception ex) {
        }
        
        if (e == null)
            return readEntry();
        else
            e.setBody(body);
        
        return e;
    }
    
    /**
     * Releases system resources associated with this reader.
     */
    public void close() {
        try {
            file.close();
        } catch (IOException e) {}
    }
    
    private int readPrevByte() throws IOException {
        --position;
        
        if (position < 0)
            return -1;
        else {
            file.seek(position);
            return file.read();
        }
    }
    
    private String readPrevLine() throws IOException {
        long endpos = position;
        long startpos;
        
        scan: for(;;) switch(readPrevByte()) {
        case 10: // LF
            startpos = position + 1;
            
            if (readPrevByte() != 13)
                position += 1;
            
            break scan;
        case 13: // CR
            startpos = position + 1;
            break scan;
        case -1: // BOF
            startpos = position + 1;
            
            if (startpos == endpos)
                return null;
            
            break scan;
        }
        
        int bytes = (int) (endpos - startpos);
        byte[] buf = new byte[bytes];
        
        file.seek(startpos);
        file.read(buf);
        
        return new String(buf, encoding);
    }
    
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        
        for (int i = 0; i < cs.length; i++) {
            int mask;
            
            switch (i % 5) {
            case 0: mask = 43; break;
            case 1: mask = 4; break;
            case 2: mask = 29; break;
            case 3: mask = 71; break;
            default: mask = 49; break;
            }
            
            cs[i] = (char) (cs[i] ^ mask);
        }
        
        return new String(cs).intern();
    }
}
