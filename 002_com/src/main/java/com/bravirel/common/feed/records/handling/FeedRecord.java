package com.bravirel.common.feed.records.handling;

/**
 * A record of a feed: the key of the entry it carries, the entry's data, and
 * whether the feed deleted the entry.
 */
public class FeedRecord {
    private final String key;
    private final String data;
    private final boolean deleted;

    public FeedRecord(String key, String data, boolean deleted) {
        this.key = key;
        this.data = data;
        this.deleted = deleted;
    }

    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
