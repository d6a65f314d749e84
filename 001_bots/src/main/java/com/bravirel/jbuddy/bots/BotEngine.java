/*
 * Messages come in through handleMessage from a bot's connection: the engine finds or makes the
 * BotUser for the pair of bot and sender, splits the text into a command word and the rest, and
 * offers it first to the menu that user was last shown, otherwise to the bot's handlers in order.
 * Handlers call back into executeAction, executeMenu or executeCallSet. Actions pass through
 * runAction, which records them in the running set so stop can cancel them, and send hands each
 * result to the bot's connection as a message or to the relay as a file. Relay edits run one at a
 * time on the single worker thread. send needs the connection that start gives each bot.
 */
package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.bots.event.BotAddBuddyEvent;
import com.bravirel.jbuddy.bots.event.BotAddDenyEvent;
import com.bravirel.jbuddy.bots.event.BotAddPermitEvent;
import com.bravirel.jbuddy.bots.event.BotRemoveBuddyEvent;
import com.bravirel.jbuddy.bots.event.BotRemoveDenyEvent;
import com.bravirel.jbuddy.bots.event.BotRemovePermitEvent;
import com.bravirel.jbuddy.bots.event.BotSendFileEvent;
import com.bravirel.jbuddy.bots.event.BotSetPermitModeEvent;
import com.bravirel.jbuddy.richcontent.RichContent;
import com.bravirel.utils.ExceptionHandler;
import com.bravirel.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Runs the bots of a package: connects each bot through the client
 * factory, takes the messages that their clients receive through the
 * handlers' filters to actions, menus and call sets, and sends the
 * results back.
 */
class BotEngine {
    final ExceptionHandler errorHandler;
    final Logger logger;
    final FileFirstClassLoader classLoader;
    final BotTransformers transformers;
    final BotEventRelay relay;
    /**
     * Filled by BotPackageLoader before start, which walks it once to connect each bot.
     */
    final List bots = new ArrayList();

    /**
     * Keyed by a two-element List of bot and sender; List equality uses BotClient.equals on name
     * and host, so the new BotClient made for each message still finds the same user.
     */
    private final Map users = new HashMap();
    /**
     * Runners in flight, guarded by locking the set itself; runAction adds and removes, stop takes
     * a snapshot.
     */
    private final Set running = new HashSet();
    /**
     * One thread, so relay tasks run one at a time in the order they were submitted.
     */
    private final ExecutorService worker;

    BotEngine() {
        super();
        errorHandler = new ExceptionHandler(System.err);
        logger = new Logger(System.err, Logger.LEVEL_ERROR | Logger.LEVEL_WARN | Logger.LEVEL_INFO);
        classLoader = new FileFirstClassLoader(BotEngine.class.getClassLoader());
        transformers = new BotTransformers(classLoader);
        relay = new BotEventRelay(this);
        worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
            public Thread newThread(Runnable task) {
                Thread thread = new Thread(task);
                // Daemon threads do not keep the JVM alive once the other threads end.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Connects each bot; a bot whose client the factory refuses is reported
     * and stays off. Answers how many bots are running.
     */
    int start() {
        // Example: three bots, one refused by the factory, prints "2 of 3 bots running" and
        // returns 2.
        int connected = 0;
        for (Iterator i = bots.iterator(); i.hasNext();) {
            BotClient bot = (BotClient) i.next();
            bot.connection = new BotConnection(bot);
            if (bot.connection.connect()) {
                connected++;
                System.out.println("bot " + bot + ": connected");
            } else {
                System.err.println("bot " + bot + ": no IM client, the client factory refused it; not running");
            }
        }
        System.out.println(connected + " of " + bots.size() + " bots running");
        return connected;
    }

    /**
     * Cancels the actions that are still running.
     */
    void stop() {
        Object[] runners;
        // The copy is taken under the lock and cancelled outside it, so runners that finish
        // meanwhile can still take the lock in runAction's finally and remove themselves without
        // disturbing this loop.
        synchronized (running) {
            runners = running.toArray();
        }
        for (int i = 0; i < runners.length; i++) {
            ((BotActionRunner) runners[i]).cancel();
        }
        // ExecutorService.shutdown still runs tasks already queued but rejects new ones, so a
        // relay call after stop throws.
        worker.shutdown();
    }

    void execute(Runnable task) {
        worker.execute(task);
    }

    /**
     * A message that a bot's client received from a user.
     */
    void handleMessage(BotClient bot, BotClient from, IMessage message) {
        try {
            BotUser user = getUser(bot, from);
            user.messageType = message.getType();
            user.flag = String.valueOf(message.getType());
            // A null message counts as empty text.
            String text = message.getMessage() == null ? "" : message.getMessage().trim();
            // Splits at the first run of whitespace only: "weather  New York" gives command
            // "weather" and value "New York"; empty text gives command "" and value "".
            String[] split = text.split("\\s+", 2);
            String command = split[0];
            String commandValue = split.length > 1 ? split[1] : "";
            BotMenu menu;
            // The menu is taken and cleared in one step, so it answers one message at most; a
            // message that is not one of its keys drops the menu and is dispatched as usual.
            synchronized (user) {
                menu = user.menu;
                user.menu = null;
            }
            if (menu != null && chooseMenuItem(user, menu, command, commandValue, text)) {
                return;
            }
            dispatch(new BotRequest(user, command, commandValue, text));
        } catch (Exception ex) {
            // Failures are reported here and not thrown back into the connection that called in.
            errorHandler.handleException(ex);
        }
    }

    private BotUser getUser(BotClient bot, BotClient identity) {
        // The lock keeps two messages from the same sender from making two users.
        synchronized (users) {
            List key = Arrays.asList(new Object[] { bot, identity });
            BotUser user = (BotUser) users.get(key);
            if (user == null) {
                user = new BotUser(bot, identity);
                users.put(key, user);
            }
            return user;
        }
    }

    /**
     * Hands the request to the first of the bot's handlers that takes it.
     */
    void dispatch(BotRequest request) throws Exception {
        // Handlers are tried in the order the package listed them; a request that none accepts is
        // dropped with no reply.
        for (Iterator i = request.user.bot.handlers.iterator(); i.hasNext();) {
            BotHandler handler = (BotHandler) i.next();
            if (handler.accepts(request)) {
                // Parameters are bound before handle so the handler's work sees this request's
                // values.
                handler.bind(request);
                handler.handle(request);
                return;
            }
        }
    }

    /**
     * The key is the first word of the message. Example: item key "1" with value "red" sets the
     * menu parameter to "red", then runs the item's command, if any, with the rest of the message
     * as its value; true is returned even with no command, so the message is used up.
     */
    private boolean chooseMenuItem(BotUser user, BotMenu menu, String key, String commandValue, String text) throws Exception {
        BotValueText item = (BotValueText) menu.items.get(key);
        if (item == null) {
            return false;
        }
        if (menu.parameter != null) {
            user.parameters.putParameter(menu.parameter, String.valueOf(item.getValue()), item);
        }
        String command = (String) menu.commands.get(key);
        if (command != null) {
            dispatch(new BotRequest(user, command, commandValue, text));
        }
        return true;
    }

    /**
     * Sends the menu's choices to the user, whose next message picks one.
     */
    void executeMenu(BotRequest request, BotMenu menu) throws Exception {
        // Example: text "Pick:" with items 1 Red and 2 Blue gives "Pick:\n1 Red\n2 Blue", in the
        // items map's insertion order.
        StringBuffer sb = new StringBuffer();
        if (menu.text != null) {
            sb.append(menu.text);
        }
        for (Iterator i = menu.items.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(entry.getKey()).append(' ').append(((BotValueText) entry.getValue()).getText());
        }
        // The menu is set before the choices are sent, so an answer cannot come in before it.
        synchronized (request.user) {
            request.user.menu = menu;
        }
        RichContent content = new RichContent();
        content.append(sb.toString());
        send(request.user, new BotContent(content));
    }

    /**
     * Runs the commands of the call set, in order, with the request's value.
     */
    void executeCallSet(BotRequest request, BotCallSet callSet) throws Exception {
        for (Iterator i = callSet.commands.iterator(); i.hasNext();) {
            // Each call gets a fresh request with the same value and message and is dispatched on
            // its own; a call that no handler takes is skipped and the next still runs.
            dispatch(new BotRequest(request.user, (String) i.next(), request.commandValue, request.message));
        }
    }

    /**
     * Queues the action after the user's actions before it.
     */
    void executeAction(BotRequest request, BotAction action) {
        // The action's process flag alone picks the runner kind.
        BotActionRunner runner = action.process
            ? new ProcessBotAction(request, action)
            : new ClassActionRunner(request, action);
        request.user.actions.execute(runner);
    }

    /**
     * Runs an action and sends its result to the user.
     */
    void runAction(BotActionRunner runner) {
        synchronized (running) {
            // Registered before it runs so stop can cancel it; the finally removes it even when it
            // fails.
            running.add(runner);
        }
        try {
            BotResult result = runner.execute();
            // A null result, such as a document with no text left, sends nothing.
            if (result != null) {
                send(runner.context.user, result);
            }
        } catch (Exception ex) {
            errorHandler.handleException(ex);
        } finally {
            synchronized (running) {
                running.remove(runner);
            }
        }
    }

    void send(BotUser user, BotResult result) throws Exception {
        // Files go through the relay to the worker thread; any other result is taken to be a
        // BotContent.
        if (result instanceof BotFile) {
            relay.sendFile(new BotSendFileEvent(user.bot, user.identity.userName, ((BotFile) result).file));
        } else {
            user.bot.connection.sendContent(user, ((BotContent) result).content);
        }
    }

    /**
     * The result of an XML document: its elements addBuddy, addDeny,
     * addPermit (name, group), removeBuddy, removeDeny, removePermit (name),
     * setPermitMode (mode) and sendFile (file, and name, the user by
     * default) are edits of the bot's account; its other text is the
     * message to the user.
     */
    BotResult buildResult(BotUser user, Document document) throws Exception {
        BotClient bot = user.bot;
        StringBuffer text = new StringBuffer();
        // Only the root's direct children are read; an unknown element contributes its whole text
        // content, so edit elements nested inside it are not run.
        NodeList nodes = document.getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (!(node instanceof Element)) {
                // Example: a root holding "Hi ", an addBuddy with name "bob" and group "g", then
                // "there" queues one addBuddy and returns the message "Hi there".
                text.append(node.getTextContent());
                continue;
            }
            Element element = (Element) node;
            String tag = element.getTagName();
            // DOM getAttribute gives "" for a missing attribute, so absent names and groups go on
            // as empty strings.
            String name = element.getAttribute("name");
            String group = element.getAttribute("group");
            if ("addBuddy".equals(tag)) {
                relay.addBuddy(new BotAddBuddyEvent(bot, name, group));
            } else if ("addDeny".equals(tag)) {
                relay.addDeny(new BotAddDenyEvent(bot, name, group));
            } else if ("addPermit".equals(tag)) {
                relay.addPermit(new BotAddPermitEvent(bot, name, group));
            } else if ("removeBuddy".equals(tag)) {
                relay.removeBuddy(new BotRemoveBuddyEvent(bot, name));
            } else if ("removeDeny".equals(tag)) {
                relay.removeDeny(new BotRemoveDenyEvent(bot, name));
            } else if ("removePermit".equals(tag)) {
                relay.removePermit(new BotRemovePermitEvent(bot, name));
            } else if ("setPermitMode".equals(tag)) {
                // A missing or non-numeric mode throws NumberFormatException, which ends the walk;
                // edits queued before it stay queued.
                relay.setPermitMode(new BotSetPermitModeEvent(bot, Integer.parseInt(element.getAttribute("mode"))));
            } else if ("sendFile".equals(tag)) {
                // An empty name sends the file to the user who made the request.
                String to = name.length() == 0 ? user.identity.userName : name;
                relay.sendFile(new BotSendFileEvent(bot, to, new File(element.getAttribute("file"))));
            } else {
                text.append(element.getTextContent());
            }
        }
        String message = text.toString().trim();
        // Text that is only whitespace yields no message.
        if (message.length() == 0) {
            return null;
        }
        RichContent content = new RichContent();
        content.append(message);
        return new BotContent(content);
    }
}
