package com.bravirel.jbuddy.bots;

/**
 * A class action for the tests: answers its command value wrapped in an
 * element.
 */
public class EchoTask extends BotActionTask {
    public Object execute() {
        return "<reply>" + commandValue + "</reply>";
    }
}
