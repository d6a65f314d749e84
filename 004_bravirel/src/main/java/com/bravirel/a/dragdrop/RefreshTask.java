package com.bravirel.a.dragdrop;

/**
 * Task that refreshes the wrapped drop task.
 *
 */
class RefreshTask implements Runnable {

    /**
     * The wrapped task.
     *
     */
    private final Writer2 task;

    /**
     * The enclosing instance.
     *
     */
    private final DropCoordinator owner;

    /**
     * Constructor.
     *
     * @param owner The enclosing instance.
     * @param task The wrapped task.
     */
    RefreshTask(DropCoordinator owner, Writer2 task) {

        this.owner = owner;
        this.task = task;
    }

    /**
     * Refreshes the wrapped task.
     *
     */
    public void run() {

        task.refresh();
    }
}
