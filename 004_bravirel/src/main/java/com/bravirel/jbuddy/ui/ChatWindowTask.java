package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.ui.widgets.ChatWindow;

/**
 * Brings a chat window that a menu opened to the front, once the menu is gone.
 */
class ChatWindowTask implements Runnable {
    private final MenuActionListener owner;
    private final ChatWindow window;

    ChatWindowTask(MenuActionListener owner, ChatWindow window) {
        this.owner = owner;
        this.window = window;
    }

    public void run() {
        window.toFront();
        window.requestFocus();
    }
}
