package com.bravirel.utils;

import java.util.LinkedList;

/**
 * First-in first-out queue of the log lines, each with its logger's stream,
 * that the logger's thread writes; the capacity given is the initial one.
 */
public class MessageQueue {
    private final LinkedList items = new LinkedList();

    public MessageQueue(int capacity) {
        super();
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    public synchronized void enqueue(Object item) {
        items.addLast(item);
    }

    /**
     * The oldest item, or null when the queue is empty.
     */
    public synchronized Object dequeue() {
        return items.isEmpty() ? null : items.removeFirst();
    }
}
