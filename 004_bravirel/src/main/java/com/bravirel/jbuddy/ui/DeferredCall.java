/*
 * Holds a level and a message so that a Messenger's show call can run later, whenever this
 * Runnable is executed.
 */
package com.bravirel.jbuddy.ui;

class DeferredCall implements Runnable {

    private final Messenger m;
    private final int level;
    private final String message;

    DeferredCall(Messenger m, int level, String message) {
        this.m = m;
        this.level = level;
        this.message = message;
    }

    public void run() {
        m.show(level, message);
    }
}
