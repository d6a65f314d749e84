package com.bravirel.jbuddy;

/**
 * An entry of a buddy.
 */
public interface Item {
}
