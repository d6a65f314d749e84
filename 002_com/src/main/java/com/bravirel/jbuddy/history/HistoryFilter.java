package com.bravirel.jbuddy.history;

import java.util.EventListener;

/**
 * Told of each entry of a {@link SearchQuery} that matches.
 */
public interface HistoryFilter extends EventListener {
    void resultFound(SearchResult result);
}
