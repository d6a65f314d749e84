package com.bravirel.jbuddy.ui;

/**
 * Takes a text that is handed to it, such as a line for a transcript.
 */
interface TextReceiver {
    void receive(String text);
}
