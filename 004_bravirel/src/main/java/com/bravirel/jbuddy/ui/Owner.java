package com.bravirel.jbuddy.ui;

import java.awt.EventQueue;

/**
 * Logs the messenger's accounts in again, on a thread of its own, and shows
 * that in a {@link Session2} line: connecting while it runs, done after.
 */
class Owner implements Runnable {
    private final Session2 view;
    private final BuddyList accounts;

    Owner(Session2 view, BuddyList accounts) {
        this.view = view;
        this.accounts = accounts;
    }

    void reconnect() {
        EventQueue.invokeLater(new ReconnectTask(this, view));
        new Thread(this).start();
    }

    public void run() {
        accounts.login();
        EventQueue.invokeLater(new UpdateRunnable(this));
    }

    static Session2 getView(Owner owner) {
        return owner.view;
    }
}
