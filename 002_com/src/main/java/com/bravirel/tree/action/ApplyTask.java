package com.bravirel.tree.action;

/** Carries out, on the event thread, the move that an action prepared. */
class ApplyTask implements Runnable {
    private final ActionNode owner;
    private final ModelAction model;

    ApplyTask(ActionNode owner, ModelAction model) {
        this.owner = owner;
        this.model = model;
    }

    public void run() {
        model.execute();
    }
}
