package com.bravirel.spell.ui;

/**
 * Runs an {@link EdtAction} on its field on the event thread.
 */
class EdtActionRunnable implements Runnable {
    private final EdtAction action;
    private final DateField task;

    EdtActionRunnable(EdtAction action, DateField task) {
        this.action = action;
        this.task = task;
    }

    public void run() {
        action.execute(task);
    }
}
