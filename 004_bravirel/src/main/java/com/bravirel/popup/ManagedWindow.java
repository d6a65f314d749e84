package com.bravirel.popup;

import com.bravirel.core.MenuCommand;

/** A window that a tree's window manager opened on an entry; windows sort by the entry's name. */
public class ManagedWindow extends PanelWindow implements Comparable {
    private final MenuCommand command;

    public ManagedWindow(TreeComponent tree, MenuCommand command) {
        super(tree, command);
        this.command = command;
    }

    public MenuCommand getCommand() {
        return command;
    }

    /** Lays the window out again (its width follows the widest window). */
    public void refresh() {
        updateLayout();
    }

    public int compareTo(Object other) {
        return command.getName().compareTo(((ManagedWindow) other).command.getName());
    }
}
