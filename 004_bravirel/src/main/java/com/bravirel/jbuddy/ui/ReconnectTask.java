/*
 * A Runnable that marks the session as connecting and then sets its status to a fixed message.
 */
package com.bravirel.jbuddy.ui;

class ReconnectTask implements Runnable {

    private static final String MESSAGE;

    static {
        String s = "";
        MESSAGE = s.intern();
    }

    private final Owner owner;
    private final Session2 session;

    ReconnectTask(Owner owner, Session2 session) {
        this.owner = owner;
        this.session = session;
    }

    public void run() {
        session.setConnecting(true);
        session.setStatus(MESSAGE);
    }
}
