/*
 * Asks the bot's IM account to add a permit entry for the name.
 */
package com.bravirel.jbuddy.bots.event;

import com.bravirel.jbuddy.bots.BotClient;

public class BotAddPermitEvent extends BotEvent {
    public BotAddPermitEvent(BotClient client, String name, String group) {
        super(client, name, group);
    }
}
