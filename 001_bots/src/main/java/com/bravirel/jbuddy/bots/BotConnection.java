package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.IClient;
import com.bravirel.jbuddy.IClientFactory;
import com.bravirel.jbuddy.IGateway;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.IMessageFactory;
import com.bravirel.jbuddy.bots.event.BotAddBuddyEvent;
import com.bravirel.jbuddy.bots.event.BotAddDenyEvent;
import com.bravirel.jbuddy.bots.event.BotAddPermitEvent;
import com.bravirel.jbuddy.bots.event.BotRemoveBuddyEvent;
import com.bravirel.jbuddy.bots.event.BotRemoveDenyEvent;
import com.bravirel.jbuddy.bots.event.BotRemovePermitEvent;
import com.bravirel.jbuddy.bots.event.BotSendFileEvent;
import com.bravirel.jbuddy.bots.event.BotSetPermitModeEvent;
import com.bravirel.jbuddy.richcontent.RichContent;

import java.io.IOException;

/**
 * A bot's IM connection: the gateway that its client is made for, which
 * hands the client's messages to the engine, and carries the bot's
 * replies and list edits to the client.
 */
class BotConnection implements IGateway {
    final BotClient bot;
    IClient client;

    BotConnection(BotClient bot) {
        super();
        this.bot = bot;
    }

    /**
     * Asks the client factory for the bot's client; false when it is refused.
     */
    boolean connect() {
        client = IClientFactory.factory(this, bot.mode, bot.userName, bot.password);
        return client != null;
    }

    /**
     * A message that the client received from a buddy.
     */
    public void messageReceived(String from, IMessage message) {
        bot.engine.handleMessage(bot, new BotClient(from, bot.host), message);
    }

    void sendContent(BotUser user, RichContent content) throws Exception {
        client.sendMessage(IMessageFactory.factory(user.messageType, client, user.identity.userName, content));
    }

    void addBuddy(BotAddBuddyEvent event) throws IOException {
        client.addBuddy(event.getName(), event.getGroup());
    }

    void addDeny(BotAddDenyEvent event) throws IOException {
        client.addDeny(event.getName(), event.getGroup());
    }

    void addPermit(BotAddPermitEvent event) throws IOException {
        client.addPermit(event.getName(), event.getGroup());
    }

    void removeBuddy(BotRemoveBuddyEvent event) throws IOException {
        client.removeBuddy(event.getName());
    }

    void removeDeny(BotRemoveDenyEvent event) throws IOException {
        client.removeDeny(event.getName());
    }

    void removePermit(BotRemovePermitEvent event) throws IOException {
        client.removePermit(event.getName());
    }

    void setPermitMode(BotSetPermitModeEvent event) throws IOException {
        client.setPermitMode(event.getMode());
    }

    void sendFile(BotSendFileEvent event) throws IOException {
        new BotFileSender(bot.engine, event).send(client);
    }
}
