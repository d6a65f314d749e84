/*
 * Builds one bot by hand, with an echo action behind an exclude filter, a buddy action, a slow
 * action and a call set that runs the slow and the echo action. The RecordingClient stands in for
 * the refused client and puts each sent message text and each addBuddy call on the sent queue. The
 * test feeds messages to the connection and polls the queue with a timeout, so a missing answer
 * fails the test instead of hanging it.
 */
package com.bravirel.jbuddy.bots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravirel.jbuddy.ChatMessage;
import com.bravirel.jbuddy.IBuddyList;
import com.bravirel.jbuddy.IClient;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.filetransfer.FileSessionAdapter;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * A message that a bot's client hands to the engine goes through the
 * handlers' filters to an action, whose result the client sends back.
 * The client factory refuses the bot a client (no licence), so the test
 * begins behind that check, with a client of its own.
 */
public class BotEngineTest {
    /**
     * Filled from the engine's threads and polled by the test; poll gives null once its ten
     * seconds pass.
     */
    private final BlockingQueue sent = new LinkedBlockingQueue();

    private class RecordingClient implements IClient {
        public int getProtocol() { return 0; }
        public IBuddyList getBuddyList() { return null; }
        public IBuddyList getPermitList() { return null; }
        public Object getConferenceService() { return null; }
        public void sendConfigToServer() { }
        public boolean addBuddy(String buddy, String group) { sent.add("addBuddy " + buddy + " " + group); return true; }
        public boolean addDeny(String denied, String group) { return true; }
        public boolean addPermit(String permitted, String group) { return true; }
        public boolean removeBuddy(String buddy) { return true; }
        public boolean removeDeny(String denied) { return true; }
        public boolean removePermit(String permitted) { return true; }
        public void sendMessage(IMessage message) { sent.add(message.getMessage()); }
        public void setPermitMode(int mode) { }
        public void sendFile(String buddy, File file, FileSessionAdapter listener) { }
    }

    @Test
    public void messageThroughFiltersToAnActionAndItsResult() throws Exception {
        BotEngine engine = new BotEngine();
        BotClient bot = new BotClient("bot", "AIM");
        bot.engine = engine;
        bot.mode = 10;
        bot.connection = new BotConnection(bot);
        // connect fails because the factory gives the bot no client; the client is then set
        // directly.
        assertFalse(bot.connection.connect());
        bot.connection.client = new RecordingClient();

        BotAction echo = new BotAction(engine);
        echo.command = "echo";
        echo.actionClass = EchoTask.class.getName();
        // The XML result type gives the text inside the EchoTask's reply element, as
        // ClassActionRunnerTest also shows.
        echo.resultType = BotActionResultType.XML;
        BotFilter exclude = new BotExcludeFilter();
        exclude.userPatterns.add(Pattern.compile("mallory"));
        echo.filters.add(exclude);
        bot.handlers.add(echo);
        BotAction buddy = new BotAction(engine);
        buddy.command = "befriend";
        buddy.actionClass = BuddyTask.class.getName();
        buddy.resultType = BotActionResultType.XML;
        bot.handlers.add(buddy);
        BotAction slow = new BotAction(engine);
        slow.command = "slow";
        slow.actionClass = SlowTask.class.getName();
        slow.resultType = BotActionResultType.XML;
        bot.handlers.add(slow);
        BotCallHandler callSet = new BotCallHandler(engine);
        callSet.command = "both";
        callSet.callSet = new BotCallSet();
        callSet.callSet.commands.addAll(Arrays.asList(new Object[] { "slow", "echo" }));
        bot.handlers.add(callSet);

        // The exclude filter on this user drops the request, so the first thing sent is the answer
        // to the second message.
        bot.connection.messageReceived("mallory", ChatMessage.create(null, 1, "bot", "echo no"));
        bot.connection.messageReceived("alice", ChatMessage.create(null, 1, "bot", "echo hello world"));
        assertEquals("hello world", sent.poll(10, TimeUnit.SECONDS));
        bot.connection.messageReceived("alice", ChatMessage.create(null, 1, "bot", "befriend carol"));
        // The addBuddy call and the "added" answer can arrive in either order, so they are
        // compared as a set.
        Set both = new HashSet(Arrays.asList(new Object[] { sent.poll(10, TimeUnit.SECONDS), sent.poll(10, TimeUnit.SECONDS) }));
        assertEquals(new HashSet(Arrays.asList(new Object[] { "addBuddy carol friends", "added" })), both);
        // Nothing else is queued: the excluded user's echo was never sent.
        assertTrue(sent.isEmpty());

        bot.connection.messageReceived("alice", ChatMessage.create(null, 1, "bot", "both hi"));
        // The slow action answers first despite its 300 ms sleep, which shows that the call set
        // runs its commands one after another.
        assertEquals("slow", sent.poll(10, TimeUnit.SECONDS));
        assertEquals("hi", sent.poll(10, TimeUnit.SECONDS));
    }

    /** Answers after a while, so that a call set's next action would answer first if it ran beside it. */
    public static class SlowTask extends BotActionTask {
        public Object execute() throws Exception {
            Thread.sleep(300);
            return "<result>slow</result>";
        }
    }

    /** Answers an XML result that asks for a buddy. */
    public static class BuddyTask extends BotActionTask {
        public Object execute() {
            // commandValue is the text after the command word, "carol" here, so the result asks
            // for that buddy in the group "friends".
            return "<result><addBuddy name=\"" + commandValue + "\" group=\"friends\"/>added</result>";
        }
    }
}
