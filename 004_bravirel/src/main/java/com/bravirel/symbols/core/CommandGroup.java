package com.bravirel.symbols.core;

import java.util.Map;
import java.util.TreeMap;

import com.bravirel.core.MenuCommand;
import com.bravirel.core.QualifiedKey;

/**
 * A command that groups commands of its own, each known by a token (the
 * number that ends its name).
 */
public class CommandGroup extends MenuCommand {
    private final Map children = new TreeMap();

    public CommandGroup(QualifiedKey key) {
        super(key);
    }

    public synchronized void addChild(String token, MenuCommand child) {
        children.put(token, child);
        fireChanged();
    }

    /** @return the command of the given token, or null */
    public synchronized MenuCommand getChild(String token) {
        return (MenuCommand) children.get(token);
    }
}
