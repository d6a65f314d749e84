package com.bravirel.jbuddy.history;

/**
 * The chat history of the messenger, made once by the options panel.
 */
public class HistoryStore {
}
