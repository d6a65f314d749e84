/*
 * Asks the bot's IM account to add a deny entry for the name.
 */
package com.bravirel.jbuddy.bots.event;

import com.bravirel.jbuddy.bots.BotClient;

public class BotAddDenyEvent extends BotEvent {
    public BotAddDenyEvent(BotClient client, String name, String group) {
        super(client, name, group);
    }
}
