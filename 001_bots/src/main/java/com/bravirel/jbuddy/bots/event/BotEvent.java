package com.bravirel.jbuddy.bots.event;

import com.bravirel.jbuddy.bots.BotClient;

import java.util.EventObject;

/**
 * An edit that a bot's result asks of the bot's own IM account: the
 * buddy, permit or deny entry that it names, in a group where it has one.
 */
public abstract class BotEvent extends EventObject {
    private final String name;
    private final String group;

    protected BotEvent(BotClient client, String name, String group) {
        super(client);
        this.name = name;
        this.group = group;
    }

    public BotClient getClient() {
        return (BotClient) getSource();
    }

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }
}
