package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.ui.widgets.ChatWindow;

/**
 * Run on the event thread when the job of a chat window goes on again: its progress bar runs.
 */
class ResumeTask implements Runnable {
    private final RefreshOwner owner;

    ResumeTask(RefreshOwner owner) {
        this.owner = owner;
    }

    public void run() {
        ChatWindow.setBusy(RefreshOwner.getWindow(owner), true);
    }
}
