package com.bravirel.utils;

/**
 * An item that a log view (<code>swing.LogTask</code>) shows.
 */
public interface LogItem {
}
