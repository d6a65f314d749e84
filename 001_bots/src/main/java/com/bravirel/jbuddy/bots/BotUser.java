package com.bravirel.jbuddy.bots;

/**
 * A user's conversation with one bot: who the user is, and the state
 * that lasts from one message to the next (parameters, a menu that waits
 * for a choice).
 */
class BotUser {
    final BotClient bot;
    final BotClient identity;
    final BotParameterStore parameters;
    String channel;
    String mode;
    String flag;
    int messageType;
    BotMenu menu;

    BotUser(BotClient bot, BotClient identity) {
        super();
        this.bot = bot;
        this.identity = identity;
        this.parameters = (BotParameterStore) bot.parameters.clone();
        this.channel = bot.userName;
        this.mode = String.valueOf(bot.mode);
        this.flag = "";
    }
}
