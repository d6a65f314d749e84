package com.bravirel.jbuddy.ui;

import java.awt.Toolkit;

import com.bravirel.jbuddy.ui.widgets.ChatWindow;

/**
 * Run on the event thread when the job of a chat window has failed: its progress bar stops and the user hears it.
 */
class ErrorTask implements Runnable {
    private final RefreshOwner owner;

    ErrorTask(RefreshOwner owner) {
        this.owner = owner;
    }

    public void run() {
        ChatWindow.setBusy(RefreshOwner.getWindow(owner), false);
        Toolkit.getDefaultToolkit().beep();
    }
}
