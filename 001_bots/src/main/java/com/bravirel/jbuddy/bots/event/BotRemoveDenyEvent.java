/*
 * Asks the bot's IM account to remove the name's deny entry; no group is given.
 */
package com.bravirel.jbuddy.bots.event;

import com.bravirel.jbuddy.bots.BotClient;

public class BotRemoveDenyEvent extends BotEvent {
    public BotRemoveDenyEvent(BotClient client, String name) {
        super(client, name, null);
    }
}
