package com.bravirel.jbuddy.ui;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import com.bravirel.jbuddy.Session;

/**
 * Gives the label of a buddy entry for the session it belongs to: the name of
 * the session's state. Also keeps the keys of the buddy groups, one per group
 * name.
 */
public class MessageFactory {
    private static final Map keys = new TreeMap();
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
}
