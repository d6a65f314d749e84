package com.bravirel.common.feed.records.handling;

/**
 * Handles the records of a feed that another handler leaves; the feed's reader hands
 * each record to {@link #handle} and calls {@link #release} when it is done.
 */
public abstract class FallbackRecordHandler {

    protected abstract void handle(FeedRecord record);

    protected abstract void release();
}
