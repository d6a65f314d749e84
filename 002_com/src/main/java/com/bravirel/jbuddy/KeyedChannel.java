package com.bravirel.jbuddy;

/**
 * A conversation channel with the key (account and contact) it belongs to.
 */
public interface KeyedChannel {

    String getKey();
}
