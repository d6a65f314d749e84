package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.Session;
import com.bravirel.jbuddy.event.Event;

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

    /** Tells the owner of a job whether the accounts of the running session are online. */
    static void notifyOwner(EventOwner owner) {
        Session session = AppController.getInstance().getSession();
        owner.update(new Event(session, MessageFactory.forContext(session).format(), -1));
    }
}
