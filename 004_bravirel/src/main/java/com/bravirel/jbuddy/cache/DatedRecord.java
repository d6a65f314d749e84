/*
 * Holds a record's time and its offset in the data file, taken from a history entry or read back
 * from an index stream. The stream constructor and write use the same two longs in the same order:
 * time in milliseconds, then offset. Records sort by time, then by offset.
 */
package com.bravirel.jbuddy.cache;

import com.bravirel.jbuddy.history.HistoryEntry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Index entry of a {@link DateIndex}: the time of a record and where it
 * starts in the data file. Written to the index file as two longs.
 */
public class DatedRecord implements Comparable {
    private final File dataFile;
    private final File indexFile;
    private final Date date;
    private final long offset;

    public DatedRecord(File dataFile, File indexFile, HistoryEntry entry) {
        this.dataFile = dataFile;
        this.indexFile = indexFile;
        this.date = entry.getDate();
        this.offset = entry.getOffset();
    }

    public DatedRecord(File dataFile, File indexFile, DataInputStream in) throws IOException {
        this.dataFile = dataFile;
        this.indexFile = indexFile;
        // Must read in the order write emits: time first, then offset.
        this.date = new Date(in.readLong());
        this.offset = in.readLong();
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeLong(date.getTime());
        out.writeLong(offset);
    }

    public Date getDate() {
        return date;
    }

    public long getOffset() {
        return offset;
    }

    public int compareTo(Object o) {
        DatedRecord other = (DatedRecord) o;
        // Ties on time fall to offset: same date, offsets 10 and 20 give a negative result.
        int c = date.compareTo(other.date);
        if (c != 0)
            return c;
        return Long.compare(offset, other.offset);
    }

    public boolean equals(Object o) {
        // Equality ignores the two files, matching compareTo.
        return (o instanceof DatedRecord) && compareTo(o) == 0;
    }

    public int hashCode() {
        // Casting the offset to int keeps its low 32 bits.
        return date.hashCode() ^ (int) offset;
    }
}
