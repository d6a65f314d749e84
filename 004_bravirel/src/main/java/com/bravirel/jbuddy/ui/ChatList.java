package com.bravirel.jbuddy.ui;

import java.util.Iterator;
import java.util.Map;

import com.bravirel.jbuddy.chat.ChatHandler;
import com.bravirel.jbuddy.ui.widgets.ChatWindow;

/**
 * The open chat windows of a buddy list; the selected chat is the one whose
 * window is active.
 */
class ChatList {
    private final Map windows;

    ChatList(Map windows) {
        this.windows = windows;
    }

    ChatHandler getSelectedChat() {
        for (Iterator it = windows.values().iterator(); it.hasNext();) {
            ChatWindow window = (ChatWindow) it.next();
            if (window.isActive()) {
                return window;
            }
        }
        return null;
    }
}
