/*
 * The constructor loads each named file in turn into the engine's bot list; each bot element
 * becomes a BotClient whose child elements become parameters and handlers in document order, which
 * is the order dispatch tries them. A bad child element is counted and printed rather than thrown,
 * so the bot keeps its other handlers; after all files, any count fails a normal run with
 * BotLoadException. Test mode skips password decryption and the final exception but also loads
 * each action class, its stylesheet and checks that menu and call set commands have handlers.
 * Exceptions from parsing or from bot attributes leave the constructor at once.
 */
package com.bravirel.jbuddy.bots;

import java.io.File;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads the bot packages named by the arguments into a new engine. A bot
 * package is an XML file:
 *
 * <pre>
 * &lt;bots&gt;
 *   &lt;bot user="..." host="..." mode="10" password="(from EncryptPassword)"&gt;
 *     &lt;parameter name="..." value="..."/&gt;
 *     &lt;action command="..." process="command line ${parameter}" result="STRING"&gt;
 *       &lt;parameter name="..."/&gt;   (takes a word of the command value)
 *       &lt;include .../&gt; &lt;exclude .../&gt;   (filters)
 *     &lt;/action&gt;
 *     &lt;action command="..." class="a BotActionTask" result="XML" tidy="yes" stylesheet="..."/&gt;
 *     &lt;menu command="..." text="..." parameter="..."&gt;
 *       &lt;item key="1" text="..." value="..." command="..."/&gt;
 *     &lt;/menu&gt;
 *     &lt;callset command="..."&gt;&lt;call command="..."/&gt;&lt;/callset&gt;
 *   &lt;/bot&gt;
 * &lt;/bots&gt;
 * </pre>
 *
 * In test mode it checks the packages and prints what they hold.
 */
class BotPackageLoader {
    /**
     * Made with the loader; the caller takes it once the constructor returns.
     */
    final BotEngine engine = new BotEngine();
    private final boolean testMode;
    /**
     * Only grows, across all files, so per-file counts come from differences.
     */
    private int errors;

    BotPackageLoader(String[] args, boolean testMode) throws Exception {
        super();
        this.testMode = testMode;
        // With no files the usage line is printed and the engine is left with no bots; nothing is
        // thrown.
        if (args.length == 0) {
            System.err.println("usage: " + (testMode ? "Test" : "Run") + " <bot package file> ...");
            return;
        }
        for (int i = 0; i < args.length; i++) {
            // Example: a file adding two bots with one bad action prints "bot package x.xml: 2
            // bots, 1 errors".
            int before = engine.bots.size();
            int errorsBefore = errors;
            load(new File(args[i]));
            if (testMode) {
                System.out.println("bot package " + args[i] + ": " + (engine.bots.size() - before) + " bots, "
                    + (errors == errorsBefore ? "no errors" : (errors - errorsBefore) + " errors"));
            }
        }
        if (errors > 0 && !testMode) {
            throw new BotLoadException();
        }
    }

    private void load(File file) throws Exception {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        XmlErrorHandler errorHandler = new XmlErrorHandler(engine);
        builder.setErrorHandler(errorHandler);
        Document document = builder.parse(file);
        errorHandler.checkError();
        // getElementsByTagName finds bot elements at any depth, in document order, not only under
        // the root.
        NodeList bots = document.getDocumentElement().getElementsByTagName("bot");
        for (int i = 0; i < bots.getLength(); i++) {
            engine.bots.add(loadBot((Element) bots.item(i)));
        }
    }

    private BotClient loadBot(Element element) throws Exception {
        // Missing user or host attributes give empty strings.
        BotClient bot = new BotClient(element.getAttribute("user"), element.getAttribute("host"));
        bot.engine = engine;
        // Without a mode the bot gets 0; a non-numeric mode throws out of load, outside the
        // per-child catch.
        bot.mode = element.hasAttribute("mode") ? Integer.parseInt(element.getAttribute("mode")) : 0;
        // Test mode never decrypts, so a bad password only shows in a normal run.
        if (!testMode && element.hasAttribute("password")) {
            bot.password = BotPasswordEncrypter.decrypt(element.getAttribute("password"));
        }
        if (testMode) {
            System.out.println("bot " + bot + " (host " + bot.host + ", mode " + bot.mode + ")");
        }
        // Only direct children count; text and comment nodes are skipped.
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element)) {
                continue;
            }
            Element child = (Element) node;
            String tag = child.getTagName();
            try {
                if ("parameter".equals(tag)) {
                    BotParameter parameter = new BotParameter(child.getAttribute("name"), child.getAttribute("value"));
                    // A bot parameter is stored under its own value text.
                    bot.parameters.putParameter(parameter, parameter.value, new BotValueText(parameter.value));
                } else if ("action".equals(tag)) {
                    bot.handlers.add(loadAction(child));
                } else if ("menu".equals(tag)) {
                    bot.handlers.add(loadMenu(child));
                } else if ("callset".equals(tag)) {
                    bot.handlers.add(loadCallSet(child));
                } else {
                    error(tag + ": not a part of a bot");
                }
            } catch (Exception ex) {
                // Prints the tag and command with the exception and moves on to the next child.
                error(tag + " " + child.getAttribute("command") + ": " + ex);
            }
        }
        if (testMode) {
            // Runs after all children are loaded, so a menu may name a command that a later
            // handler takes.
            checkCommands(bot);
        }
        return bot;
    }

    private void loadHandler(BotHandler handler, Element element) {
        // With no command the handler is null-command and takes any request that passes its
        // filters.
        handler.command = element.hasAttribute("command") ? element.getAttribute("command") : null;
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element)) {
                continue;
            }
            Element child = (Element) node;
            if ("include".equals(child.getTagName())) {
                handler.filters.add(new BotIncludeFilter(child));
            } else if ("exclude".equals(child.getTagName())) {
                handler.filters.add(new BotExcludeFilter(child));
            } else if ("parameter".equals(child.getTagName())) {
                // Parameters keep document order, the order bind gives them words; other child
                // tags are ignored here without an error.
                handler.parameters.add(new BotParameter(child.getAttribute("name"), child.getAttribute("value")));
            }
        }
    }

    private BotAction loadAction(Element element) throws Exception {
        BotAction action = new BotAction(engine);
        loadHandler(action, element);
        // The presence of process picks the kind; actionClass then holds the command line,
        // otherwise the class name, or "" when neither attribute is there.
        action.process = element.hasAttribute("process");
        action.actionClass = element.getAttribute(action.process ? "process" : "class");
        if (element.hasAttribute("result")) {
            // Upper-cased first, so "xml" gives XML; an unknown name throws
            // IllegalArgumentException, which loadBot counts as an error.
            action.resultType = BotActionResultType.valueOf(element.getAttribute("result").toUpperCase());
        }
        if (element.hasAttribute("tidy")) {
            action.tidyMode = BotHTMLTidyMode.valueOf(element.getAttribute("tidy").toUpperCase());
        }
        if (element.hasAttribute("stylesheet")) {
            action.stylesheet = element.getAttribute("stylesheet");
        }
        if (testMode) {
            // A class that cannot be loaded also throws here and is counted.
            if (!action.process && !BotActionTask.class.isAssignableFrom(engine.classLoader.loadClass(action.actionClass))) {
                throw new Exception(action.actionClass + " is not a " + BotActionTask.class.getName());
            }
            if (action.stylesheet != null) {
                // Asked for only so that a bad stylesheet fails now; the result is not kept.
                engine.transformers.getTransformer(action.stylesheet);
            }
            System.out.println("  " + action.command + ": " + (action.process ? "process" : "class") + " action "
                + action.actionClass + ", result " + action.resultType);
        }
        return action;
    }

    private BotMenuHandler loadMenu(Element element) {
        BotMenuHandler handler = new BotMenuHandler(engine);
        loadHandler(handler, element);
        BotMenu menu = new BotMenu();
        menu.text = element.hasAttribute("text") ? element.getAttribute("text") : null;
        if (element.hasAttribute("parameter")) {
            menu.parameter = new BotParameter(element.getAttribute("parameter"), null);
        }
        // Items are found at any depth under the menu; a later duplicate key replaces the earlier
        // item's value and command.
        NodeList items = element.getElementsByTagName("item");
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            String key = item.getAttribute("key");
            // Without a value the key is the value: key "1" stores "1".
            String value = item.hasAttribute("value") ? item.getAttribute("value") : key;
            menu.items.put(key, new BotValueText(value, item.getAttribute("text")));
            if (item.hasAttribute("command")) {
                menu.commands.put(key, item.getAttribute("command"));
            }
        }
        handler.menu = menu;
        if (testMode) {
            System.out.println("  " + handler.command + ": menu of " + menu.items.size() + " items");
        }
        return handler;
    }

    private BotCallHandler loadCallSet(Element element) {
        BotCallHandler handler = new BotCallHandler(engine);
        loadHandler(handler, element);
        BotCallSet callSet = new BotCallSet();
        // Calls keep document order, the order executeCallSet runs them.
        NodeList calls = element.getElementsByTagName("call");
        for (int i = 0; i < calls.getLength(); i++) {
            callSet.commands.add(((Element) calls.item(i)).getAttribute("command"));
        }
        handler.callSet = callSet;
        if (testMode) {
            System.out.println("  " + handler.command + ": call set " + callSet.commands);
        }
        return handler;
    }

    /**
     * Reports the commands of menus and call sets that no handler of the bot takes.
     */
    private void checkCommands(BotClient bot) {
        // Only menus and call sets name other commands, so other handlers are skipped.
        for (Iterator i = bot.handlers.iterator(); i.hasNext();) {
            Object handler = i.next();
            Iterator commands;
            if (handler instanceof BotMenuHandler) {
                commands = ((BotMenuHandler) handler).menu.commands.values().iterator();
            } else if (handler instanceof BotCallHandler) {
                commands = ((BotCallHandler) handler).callSet.commands.iterator();
            } else {
                continue;
            }
            while (commands.hasNext()) {
                String command = (String) commands.next();
                if (!hasHandler(bot, command)) {
                    error(((BotHandler) handler).command + ": no handler for the command " + command);
                }
            }
        }
    }

    private static boolean hasHandler(BotClient bot, String command) {
        for (Iterator i = bot.handlers.iterator(); i.hasNext();) {
            String handled = ((BotHandler) i.next()).command;
            // A handler with no command counts as taking any command, and matching ignores case as
            // accepts does; filters are not checked, so a command can pass here and still be
            // refused at run time.
            if (handled == null || handled.equalsIgnoreCase(command)) {
                return true;
            }
        }
        return false;
    }

    private void error(String message) {
        errors++;
        System.err.println("  error: " + message);
    }
}
