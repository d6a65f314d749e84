package com.bravirel.jbuddy.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import com.bravirel.core.MenuCommand;
import com.bravirel.symbols.core.CommandGroup;

/**
 * Commands kept by their {@link PageKey}; a subclass is told when one is added
 * and when one changes.
 */
public abstract class CommandStore implements PropertyChangeListener {
    protected final Object lock = new Object();
    private final Map commands = new HashMap();

    /** @return the command kept under the key, or null */
    protected CommandGroup lookup(PageKey key) {
        synchronized (lock) {
            return (CommandGroup) commands.get(key);
        }
    }

    public void add(PageKey key, CommandGroup command) {
        synchronized (lock) {
            commands.put(key, command);
        }
        command.addListener(this);
        onCommandAdded(command);
    }

    /** Forgets all commands. */
    static void clear(CommandStore store) {
        synchronized (store.lock) {
            store.commands.clear();
        }
    }

    public void propertyChange(PropertyChangeEvent e) {
        onCommandChanged((MenuCommand) e.getSource());
    }

    protected abstract void onCommandChanged(MenuCommand command);

    protected abstract void onCommandAdded(MenuCommand command);
}
