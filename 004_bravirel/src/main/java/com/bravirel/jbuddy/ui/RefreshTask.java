/*
 * Resets the chat window that a RefreshOwner holds and then replaces the text of that window's
 * view with a fixed message.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.ui.widgets.ChatWindow;

class RefreshTask implements Runnable {

    private static final String MESSAGE;
    private final RefreshOwner relay;

    static {
        String s = "";
        MESSAGE = s.intern();
    }

    RefreshTask(RefreshOwner panel) {
        relay = panel;
    }

    public void run() {
        ChatWindow.reset(RefreshOwner.getWindow(relay));
        ChatWindow.getView(RefreshOwner.getWindow(relay)).setText(MESSAGE);
    }
}
