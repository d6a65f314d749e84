package com.bravirel.jbuddy.data;

/**
 * An entry that is tried in the order of its priority, lowest first.
 */
class Record {
    private final int priority;

    Record(int priority) {
        this.priority = priority;
    }

    int getPriority() {
        return priority;
    }
}
