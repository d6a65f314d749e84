package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.ui.widgets.ChatWindow;

/**
 * Run on the event thread when the job of a chat window has ended: its progress bar goes away.
 */
class CloseTask implements Runnable {
    private final RefreshOwner owner;

    CloseTask(RefreshOwner owner) {
        this.owner = owner;
    }

    public void run() {
        ChatWindow.endJob(RefreshOwner.getWindow(owner));
    }
}
