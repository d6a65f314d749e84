package com.bravirel.jbuddy.ui;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.bravirel.jbuddy.ui.widgets.ChatWindow;

/**
 * The open chat windows of the buddy list, by buddy entry. When the session
 * changes, each window shows its buddy's name anew (the alias while online).
 */
class ChatWindowRegistry implements ChangeListener, Runnable {
    private final Map windows;

    ChatWindowRegistry(Map windows) {
        this.windows = windows;
    }

    public void stateChanged(ChangeEvent e) {
        EventQueue.invokeLater(this);
    }

    public void run() {
        for (Iterator it = new ArrayList(windows.values()).iterator(); it.hasNext();) {
            ChatWindow window = (ChatWindow) it.next();
            window.setTitle(window.getEntry().getDisplayName());
        }
    }
}
