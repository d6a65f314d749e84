/*
 * Checks BotAction.accepts for include and exclude filters, and that a request whose command
 * differs from the handler's is refused whatever its filters.
 */
package com.bravirel.jbuddy.bots;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Pattern;

import org.junit.Test;

/**
 * A handler takes a request that passes one of its include filters and
 * none of its exclude filters.
 */
public class BotFilterTest {

    /**
     * Splits the message at its first space into command and value; a message with no space gets
     * an empty value.
     */
    private static BotRequest request(String from, String message) {
        BotClient bot = new BotClient("bot", "AIM");
        String[] split = message.split(" ", 2);
        return new BotRequest(new BotUser(bot, new BotClient(from, "AIM")), split[0], split.length > 1 ? split[1] : "", message);
    }

    @Test
    public void includeAndExcludeFilters() {
        BotAction handler = new BotAction(null);
        handler.command = "say";
        BotFilter include = new BotIncludeFilter();
        include.userPatterns.add(Pattern.compile("alice|bob"));
        BotFilter exclude = new BotExcludeFilter();
        exclude.messagePatterns.add(Pattern.compile(".*spam.*"));
        handler.filters.add(include);
        handler.filters.add(exclude);

        // Passes the include filter by user and matches no exclude pattern.
        assertTrue(handler.accepts(request("alice", "say hello")));
        assertFalse(handler.accepts(request("carol", "say hello")));
        // An included user is still refused when the message matches an exclude pattern.
        assertFalse(handler.accepts(request("bob", "say spam")));
        // The command "date" is not the handler's "say", so the filters do not help.
        assertFalse(handler.accepts(request("alice", "date")));
    }

    @Test
    public void aHandlerWithoutIncludeFiltersTakesEveryoneItDoesNotExclude() {
        BotAction handler = new BotAction(null);
        BotFilter exclude = new BotExcludeFilter();
        exclude.userPatterns.add(Pattern.compile("mallory"));
        handler.filters.add(exclude);

        // No include filter at all, so any user not excluded is taken.
        assertTrue(handler.accepts(request("alice", "anything")));
        assertFalse(handler.accepts(request("mallory", "anything")));
    }
}
