/*
 * Defers delivery of a stored key to a Messenger; run calls Messenger.deliver with the owner and
 * that key.
 */
package com.bravirel.jbuddy.ui;

class StringRunnable implements Runnable {

    private final Messenger owner;
    private final String key;

    StringRunnable(Messenger owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public void run() {
        Messenger.deliver(owner, key);
    }
}
