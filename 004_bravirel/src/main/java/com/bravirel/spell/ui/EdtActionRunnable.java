package com.bravirel.spell.ui;

/**
 * Runs an {@link EdtAction} on its field, with its method number, on the
 * event thread.
 */
class EdtActionRunnable implements Runnable {
    private final EdtAction action;
    private final DateField task;
    private final int methodNumber;

    EdtActionRunnable(EdtAction action, DateField task, int methodNumber) {
        this.action = action;
        this.task = task;
        this.methodNumber = methodNumber;
    }

    public void run() {
        action.execute(task, methodNumber);
    }
}
