package com.bravirel.jbuddy.history;

import com.bravirel.jbuddy.cache.DatedRecord;
import com.bravirel.jbuddy.cache.FileListener;

import java.io.File;
import java.io.IOException;

/**
 * Runs a {@link SearchQuery} over the entries of a date index and hands each
 * match to the query's listeners.
 */
class SearchVisitor implements FileListener {
    private final SearchQuery query;
    private final File file;
    private final Object context;

    SearchVisitor(SearchQuery query, File file, Object context) {
        this.query = query;
        this.file = file;
        this.context = context;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onEvent(DatedRecord record, HistoryEntry entry) throws IOException {
        if (SearchQuery.cancelledOf(query))
            return;
        SearchResult result = query.createResult(entry, record, file, context);
        if (result != null)
            SearchQuery.listenerOf(query).resultFound(result);
    }
}
