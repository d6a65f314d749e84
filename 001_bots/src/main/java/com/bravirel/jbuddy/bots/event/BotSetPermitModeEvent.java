/*
 * Asks the bot's IM account to switch its permit mode. The event carries no name or group, only
 * the mode number.
 */
package com.bravirel.jbuddy.bots.event;

import com.bravirel.jbuddy.bots.BotClient;

public class BotSetPermitModeEvent extends BotEvent {
    private final int mode;

    public BotSetPermitModeEvent(BotClient client, int mode) {
        super(client, null, null);
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
