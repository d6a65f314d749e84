/*
 * Asks the bot's IM account to remove the named buddy; no group is given.
 */
package com.bravirel.jbuddy.bots.event;

import com.bravirel.jbuddy.bots.BotClient;

public class BotRemoveBuddyEvent extends BotEvent {
    public BotRemoveBuddyEvent(BotClient client, String name) {
        super(client, name, null);
    }
}
