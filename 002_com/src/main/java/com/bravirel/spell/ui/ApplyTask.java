package com.bravirel.spell.ui;

/**
 * Applies a {@link DateFieldApplier} to its field on the event thread.
 */
class ApplyTask implements Runnable {
    private final DateFieldApplier applier;
    private final DateField field;
    private final int offset;

    ApplyTask(DateFieldApplier applier, DateField field, int offset) {
        this.applier = applier;
        this.field = field;
        this.offset = offset;
    }

    public void run() {
        applier.applyAt(field, offset);
    }
}
