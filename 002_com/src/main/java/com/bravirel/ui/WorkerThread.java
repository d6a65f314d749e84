package com.bravirel.ui;

/**
 * Runs a {@link BackgroundLogger}'s work: reports the start, runs it, then
 * reports it cancelled (if it was closed meanwhile) or finished.
 */
class WorkerThread extends Thread {
    private final BackgroundLogger task;

    WorkerThread(BackgroundLogger task) {
        this.task = task;
    }

    public void run() {
        task.notifyStarted();
        try {
            task.run();
        } finally {
            if (task.isClosed())
                task.notifyCancelled();
            else
                task.notifyFinished();
        }
    }
}
