package com.bravirel.jbuddy.bots;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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
    /** The user's actions, run one after another on a thread that ends when none waits. */
    final ExecutorService actions = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());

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
