package com.bravirel.jbuddy.ui;

/**
 * Logs the messenger's accounts in on a thread of its own (a
 * {@link SessionStarter}), so that a slow server does not hold the caller up.
 */
class SessionTree {
    private final BuddyList accounts;

    SessionTree(BuddyList accounts) {
        this.accounts = accounts;
    }

    void start() {
        new SessionStarter(this).start();
    }

    static void startSession(SessionTree tree) {
        tree.accounts.login();
    }
}
