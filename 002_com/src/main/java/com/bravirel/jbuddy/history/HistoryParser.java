package com.bravirel.jbuddy.history;

import com.bravirel.utils.RuntimeFlags;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * A basic parser for log files
 */
public class HistoryParser {
    private LineReader source;
    private LinkedList lines = new LinkedList();
    private String header;
    private long offset = 0;
    private static final String[] strings = new String[] {decode(""), decode(""), decode("")};
    
    public HistoryParser(File data) throws IOException {
        this(new FileInputStream(data));
    }
    
    /**
     * Reads the log data from an input stream.
     * 
     * @param input Input stream
     */
    public HistoryParser(InputStream input) {
        this(new LineReader(input));
    }
    
    /**
     * Reads the log data from a LineReader object. Please note that
     * the reader will be closed when this parser is closed.
     * 
     * @param reader A reader for the stream that makes up the log file.
     */
    public HistoryParser(LineReader reader) {
        header = strings[0];
        source = reader;
        
        try {
            for(;;) {
                String line = reader.readLine();
                long lineOffset = reader.getLineStart();
                
                if (line == null)
                    break;
                
                if (line.startsWith(strings[1])) {
                    line = line.substring(2);
                    
                    if (line.startsWith(strings[2]))
                        header = line.substring(8);
                    
                    continue;
                }
                
                if (line.startsWith("\t"))
                    break;
                
                offset = lineOffset;
                lines.add(line);
                break;
            }
        } catch (IOException e) {
            /* a read error ends the header scan */
        }
    }
    
    /**
     * Returns a string describing the log file, as extracted
     * from its header.
     * 
     * @return Log file description
     */
    public String getHeader() {
        return header;
    }
    
    /**
     * Reads the next entry from the log file. If there are no
     * more entries left, this function returns null. Beware that
     * those lines that are skipped are discarded.
     * 
     * @return Next entry or null
     * @throws IOException if an I/O error occurs
     */
    public HistoryEntry readEntry() throws IOException {
        LinkedList extras = new LinkedList();
        HistoryEntry e = null;
        String line;
        
        /* Find the beginning of an entry */
        while (lines.isEmpty()) {
            line = source.readLine();
            long lineOffset = source.getLineStart();
            
            if (line == null)
                return null;
            
            if (!line.startsWith("\t")) {
                offset = lineOffset;
                lines.add(line);
            }
        }
        
        /* Collect the entry lines up to the first detail line */
        while ((line = source.readLine()) != null) {
            if (line.startsWith("\t")) {
                extras.add(line.substring(1)); // chop off leading tab
                break;
            }
            
            lines.add(line);
        }
        
        try {
            e = HistoryEntry.parse(lines);
        } catch (Exception ex) {
        }
        
        /* Skip garbage data */
        lines.clear();
        
        if (e == null)
            return readEntry();
        
        e.offset = offset;
        
        /* Collect lines that follow the entry */
        for(;;) {
            line = source.readLine();
            long lineOffset = source.getLineStart();
            e.endOffset = lineOffset;
            
            if (line == null)
                break;
            
            if (!line.startsWith("\t")) {
                offset = lineOffset;
                lines.add(line);
                break;
            }
            
            extras.add(line.substring(1)); // chop off leading tab
        }
        
        e.setBody(RuntimeFlags.join((String[]) extras.toArray(new String[0]), '\n'));
        
        return e;
    }
    
    /**
     * Disposes any resources held by this object, e.g. the input stream.
     */
    public void close() {
        source.close();
    }
    
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        
        for (int i = 0; i < cs.length; i++) {
            int mask;
            
            switch (i % 5) {
            case 0: mask = 66; break;
            case 1: mask = 39; break;
            case 2: mask = 54; break;
            case 3: mask = 116; break;
            default: mask = 99; break;
            }
            
            cs[i] = (char) (cs[i] ^ mask);
        }
        
        return new String(cs).intern();
    }
}
