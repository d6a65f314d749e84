package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.ui.widgets.ChatWindow;

/**
 * Run on the event thread when the job of a chat window is suspended: its progress bar stops.
 */
class SuspendTask implements Runnable {
    private final RefreshOwner owner;

    SuspendTask(RefreshOwner owner) {
        this.owner = owner;
    }

    public void run() {
        ChatWindow.setBusy(RefreshOwner.getWindow(owner), false);
    }
}
