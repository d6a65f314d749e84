package com.bravirel.jbuddy.history;

import com.bravirel.jbuddy.cache.DatedRecord;

import java.io.File;

/**
 * An entry found by a {@link SearchQuery}, with the ranges that matched.
 */
public class SearchResult {
    private final SearchQuery query;
    private final File file;
    private final Object context;
    private final HistoryEntry entry;
    private final DatedRecord record;
    private final MatchRange[] ranges;

    public SearchResult(SearchQuery query, File file, Object context, HistoryEntry entry,
                        DatedRecord record, MatchRange[] ranges) {
        this.query = query;
        this.file = file;
        this.context = context;
        this.entry = entry;
        this.record = record;
        this.ranges = ranges;
    }

    /** @return what the search was run for: the log the entry stands in */
    public Object getContext() {
        return context;
    }

    public HistoryEntry getEntry() {
        return entry;
    }

    public MatchRange[] getRanges() {
        return ranges;
    }
}
