package com.bravirel.utils;

/**
 * Runs tasks taken from its pool until it is stopped or no task comes.
 */
class WorkerThread extends Thread {

    private final ThreadPool queue;
    boolean running;

    private WorkerThread(ThreadPool queue) {
        this.queue = queue;
        this.running = true;
    }

    @Override
    public void run() {
        for (;;) {
            Runnable task = ThreadPool.takeTaskOf(queue);
            if (task != null) {
                task.run();
            }
            if (!running || ThreadPool.isStopping(queue)) {
                break;
            }
            if (task == null) {
                break;
            }
        }
    }

    /* synthetic */ WorkerThread(ThreadPool pool, Object token) {
        this(pool);
    }
}
