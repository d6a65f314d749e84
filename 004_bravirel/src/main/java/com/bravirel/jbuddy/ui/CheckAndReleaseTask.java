package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.ui.widgets.ChatWindow;

/**
 * Run on the event thread when the job of a chat window is done: its progress bar stops, and an inactive window asks for the user's attention.
 */
class CheckAndReleaseTask implements Runnable {
    private final RefreshOwner owner;

    CheckAndReleaseTask(RefreshOwner owner) {
        this.owner = owner;
    }

    public void run() {
        ChatWindow window = RefreshOwner.getWindow(owner);
        ChatWindow.setBusy(window, false);
        if (!window.isActive()) {
            Session.setAlert(window, true);
        }
    }
}
