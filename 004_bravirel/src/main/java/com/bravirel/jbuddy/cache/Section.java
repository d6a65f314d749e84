package com.bravirel.jbuddy.cache;

import com.bravirel.jbuddy.history.HistoryEntry;
import com.bravirel.jbuddy.history.MatchRange;

/**
 * A search hit of the chat history, as the history viewer's result table
 * holds it and a {@link RecordConsumer} is handed it: the entry that matched
 * (the parsed record), what was searched (the page file the query ran for)
 * and where in the entry's text the pattern matched. A
 * {@link com.bravirel.jbuddy.history.SearchQuery} makes them
 * ({@link com.bravirel.jbuddy.history.SearchResult}).
 */
public interface Section {
    HistoryEntry getRecord();

    Object getOwner();

    MatchRange[] getDetail();
}
