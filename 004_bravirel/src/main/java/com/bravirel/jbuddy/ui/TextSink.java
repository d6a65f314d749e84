package com.bravirel.jbuddy.ui;

/**
 * A piece of work that writes into a {@link ChatTextPane}.
 */
interface TextSink {
    void perform() throws Exception;
}
