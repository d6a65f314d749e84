package com.bravirel.ui;

/**
 * Thrown by {@link BackgroundLogger#ensureOpen()} once the task has been closed.
 */
public class ClosedException extends Exception {
}
