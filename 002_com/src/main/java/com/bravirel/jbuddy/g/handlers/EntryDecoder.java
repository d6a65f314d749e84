/*
 * Turns a feed record into a ParsedEntry built from the record's key and data; decodeKey returns
 * only the key.
 */
package com.bravirel.jbuddy.g.handlers;

import com.bravirel.common.feed.records.handling.FeedRecord;
import com.bravirel.jbuddy.storage.ParsedEntry;

/**
 * Reads the entry of a feed record.
 */
class EntryDecoder {

    private EntryDecoder() {
    }

    static String decodeKey(FeedRecord record) {
        return record.getKey();
    }

    static ParsedEntry decode(FeedRecord record) {
        return new ParsedEntry(decodeKey(record), record.getData());
    }
}
