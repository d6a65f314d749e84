/*
 * Applies feed records to the shared Dispatcher. A deleted record removes the entry stored under
 * its decoded key. Any other record is decoded into a ParsedEntry, then added or updated depending
 * on whether its key is already present.
 */
package com.bravirel.jbuddy.g.handlers;

import com.bravirel.common.feed.records.handling.FeedRecord;
import com.bravirel.common.feed.records.handling.PrimaryRecordHandler;
import com.bravirel.jbuddy.storage.Dispatcher;
import com.bravirel.jbuddy.storage.ParsedEntry;

class PrimaryHandler extends PrimaryRecordHandler {
    final Dispatcher dispatcher;

    PrimaryHandler(Dispatcher dp) {
        this.dispatcher = dp;
    }

    protected void release() {
        /* noop */
    }

    protected void handle(FeedRecord ph) {
        try {
            if (ph.isDeleted()) {
                // Only the key is decoded for a deletion, since the full entry is not needed to
                // remove it.
                String key = EntryDecoder.decodeKey(ph);
                dispatcher.remove(key);
                return;
            }

            ParsedEntry pe = EntryDecoder.decode(ph);

            // unknown entries are added, known ones are updated
            if (!dispatcher.contains(pe.getKey())) {
                dispatcher.add(pe);
                return;
            }
            dispatcher.update(pe);
        } catch (Exception ex) {
            // Failures are printed and swallowed, so handle returns normally.
            ex.printStackTrace();
        }
    }
}
