/*
 * Asks the bot's IM account to add the named buddy to a group.
 */
package com.bravirel.jbuddy.bots.event;

import com.bravirel.jbuddy.bots.BotClient;

public class BotAddBuddyEvent extends BotEvent {
    public BotAddBuddyEvent(BotClient client, String name, String group) {
        super(client, name, group);
    }
}
