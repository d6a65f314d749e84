/*
 * Applies non-deleted feed records to the shared Dispatcher by decoding each into a ParsedEntry,
 * then adding it when its key is unknown or updating it when the key is already present.
 */
package com.bravirel.jbuddy.g.handlers;

import com.bravirel.common.feed.records.handling.FallbackRecordHandler;
import com.bravirel.common.feed.records.handling.FeedRecord;
import com.bravirel.jbuddy.storage.Dispatcher;
import com.bravirel.jbuddy.storage.ParsedEntry;

class FallbackHandler extends FallbackRecordHandler {
    final Dispatcher dispatcher;

    FallbackHandler(Dispatcher dp) {
        this.dispatcher = dp;
    }

    protected void release() { /* noop */ }

    protected void handle(FeedRecord ph) {
        // deleted records are ignored here
        if (ph.isDeleted()) {
            return;
        }
        try {
            // Any decode or dispatcher failure is caught and printed, so handle returns normally
            // and the next record is still processed.
            ParsedEntry pe = EntryDecoder.decode(ph);

            if (!dispatcher.contains(pe.getKey())) {
                dispatcher.add(pe);
                return;
            }
            dispatcher.update(pe);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
