/*
 * Runnable that refreshes the chat window of its owner each time it runs, reading the window from
 * the owner at run time.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.ui.widgets.ChatWindow;

class ChatRefreshTask implements Runnable {
    private final RefreshOwner owner;

    ChatRefreshTask(RefreshOwner owner) {
        this.owner = owner;
    }

    public void run() {
        ChatWindow.refresh(RefreshOwner.getWindow(owner));
    }
}
