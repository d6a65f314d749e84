package com.bravirel.jbuddy.ui;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import com.bravirel.core.MenuCommand;
import com.bravirel.core.QualifiedKey;

import com.bravirel.jbuddy.Session;

/**
 * Gives the label of a buddy entry for the session it belongs to: the name of
 * the session's state. Also keeps the keys of the buddy groups, one per group
 * name, and picks the entries ({@link MenuEntry}) that open commands: the
 * entry last chosen for a page comes first.
 */
public class MessageFactory {
    private static final Map keys = new TreeMap();
    private static final Map chosen = new HashMap();
    private final Session session;

    private MessageFactory(Session session) {
        this.session = session;
    }

    public static MessageFactory forContext(Session session) {
        return new MessageFactory(session);
    }

    public String format() {
        return session.isConnected() ? "online" : "offline";
    }

    /** The name of an account: its user name, else its id. */
    public static String labelOf(ConnectionOwner owner) {
        Account account = owner.getAccount();
        return account.getUser() != null ? account.getUser() : account.getId();
    }

    /** The key of a buddy group; a null group is the group without a name. */
    public static synchronized NodeKey keyFor(String group) {
        String name = group == null ? "" : group;
        NodeKey key = (NodeKey) keys.get(name);
        if (key == null) {
            key = new NodeKey(name);
            keys.put(name, key);
        }
        return key;
    }

    /** The keys of all buddy groups met so far. */
    public static synchronized Set getKeys() {
        return new HashSet(keys.values());
    }

    /** The controller's entries that open every one of the commands, in key order. */
    public static Set entriesFor(MenuCommand[] commands) {
        Set found = new TreeSet();
        for (Iterator it = AppController.getInstance().getActions().filter(null).iterator(); it.hasNext();) {
            MenuEntry entry = (MenuEntry) it.next();
            if (opensAll(entry, commands)) {
                found.add(entry);
            }
        }
        return found;
    }

    private static boolean opensAll(MenuEntry entry, MenuCommand[] commands) {
        for (int i = 0; i < commands.length; i++) {
            if (!entry.accepts(commands[i])) {
                return false;
            }
        }
        return true;
    }

    /** The entry last chosen for the page of the first command, or null. */
    public static synchronized Object selectEntry(List commands) {
        return commands.isEmpty() ? null : chosen.get(((MenuCommand) commands.get(0)).getPageNode());
    }

    /** True when the controller's entry of the key opens every one of the commands. */
    public static boolean accepts(MenuCommand[] commands, QualifiedKey key) {
        for (Iterator it = AppController.getInstance().getActions().filter(null).iterator(); it.hasNext();) {
            MenuEntry entry = (MenuEntry) it.next();
            if (entry.getKey().equals(key)) {
                return opensAll(entry, commands);
            }
        }
        return false;
    }

    /** True when an entry of the controller opens the command. */
    public static boolean isSupported(MenuCommand command) {
        return !entriesFor(new MenuCommand[] { command }).isEmpty();
    }

    /** Keeps the entry as the one chosen for the pages of the commands. */
    static synchronized void remember(MenuCommand[] commands, MenuEntry entry) {
        for (int i = 0; i < commands.length; i++) {
            chosen.put(commands[i].getPageNode(), entry);
        }
    }
}
