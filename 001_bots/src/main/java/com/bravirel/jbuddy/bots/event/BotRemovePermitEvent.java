/*
 * Asks the bot's IM account to remove the name's permit entry; no group is given.
 */
package com.bravirel.jbuddy.bots.event;

import com.bravirel.jbuddy.bots.BotClient;

public class BotRemovePermitEvent extends BotEvent {
    public BotRemovePermitEvent(BotClient client, String name) {
        super(client, name, null);
    }
}
