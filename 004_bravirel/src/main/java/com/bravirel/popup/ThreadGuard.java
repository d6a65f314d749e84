package com.bravirel.popup;

import java.awt.EventQueue;

/** Keeps the changes of a tree's nodes on the event thread. */
public class ThreadGuard {

    /** @throws IllegalStateException when called off the event thread */
    public static void check() {
        if (!EventQueue.isDispatchThread()) {
            throw new IllegalStateException(Thread.currentThread().getName());
        }
    }
}
