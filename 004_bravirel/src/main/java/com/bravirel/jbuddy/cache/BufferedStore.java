package com.bravirel.jbuddy.cache;

/**
 * A store that keeps its changes in memory until it is flushed; a
 * {@link PeriodicFlusher} flushes it every 30 seconds.
 */
interface BufferedStore {
    void flush();
}
