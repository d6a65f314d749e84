package com.bravirel.jbuddy.bots;

/**
 * What an action's result is converted to before it is sent to the user.
 */
enum BotActionResultType {
    NONE, FILE, HTML, STRING, XHTML, XML
}
