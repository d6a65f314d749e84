package com.bravirel.messaging;

/**
 * Settings for a message client made by
 * {@link com.bravirel.jbuddy.IClientFactory#createMsgClient}: the mode
 * selects the client type, as the mode argument of
 * {@link com.bravirel.jbuddy.IClientFactory#factory} does.
 */
public class MsgConfig {

    private final int mode;

    public MsgConfig(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
