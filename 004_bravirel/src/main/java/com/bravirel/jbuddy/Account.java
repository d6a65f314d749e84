package com.bravirel.jbuddy;

/**
 * An account of a client; nothing in the sources names a member of it.
 */
public interface Account {
}
