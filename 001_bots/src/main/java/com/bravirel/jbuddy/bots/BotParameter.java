package com.bravirel.jbuddy.bots;

/**
 * A named value of a user's conversation with a bot. A bot's parameters
 * start at their default value; a handler's parameters take the words
 * of the command value; a menu's parameter takes the chosen item.
 */
class BotParameter {
    final String name;
    final String value;

    BotParameter(String name, String value) {
        super();
        this.name = name;
        this.value = value;
    }
}
