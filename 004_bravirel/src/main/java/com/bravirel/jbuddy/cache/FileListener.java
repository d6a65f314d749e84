package com.bravirel.jbuddy.cache;

import com.bravirel.jbuddy.history.HistoryEntry;

import java.io.IOException;

/**
 * Told when a {@link DateIndex} starts and stops reading its files, and of
 * each record it hands on.
 */
public interface FileListener {
    void onStart();

    void onStop();

    void onEvent(DatedRecord record, HistoryEntry entry) throws IOException;
}
