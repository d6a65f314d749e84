package com.bravirel.jbuddy.history;

/**
 * Where a search pattern matched in the body of an entry.
 */
public class MatchRange {
    private final int start;
    private final int end;

    public MatchRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
