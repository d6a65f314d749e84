package com.bravirel.spell.ui;

/**
 * Applies a {@link DateFieldApplier} to its field on the event thread.
 */
class ApplyTask implements Runnable {
    private final DateFieldApplier applier;
    private final DateField field;

    ApplyTask(DateFieldApplier applier, DateField field) {
        this.applier = applier;
        this.field = field;
    }

    public void run() {
        applier.apply(field);
    }
}
