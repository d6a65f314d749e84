package com.bravirel.utils;

/**
 * An update fetched by an {@link UpdateManager}; it checks itself against the
 * server and token it came with.
 */
interface UpdateResult {
    boolean verify(String server, String token);
}
