package com.bravirel.jbuddy.data;

/**
 * Every so often, on a daemon thread, removes what has expired; a subclass
 * says what that is.
 */
public abstract class Reaper {
    private final long interval;

    protected Reaper(long interval) {
        this.interval = interval;
    }

    public void start() {
        new WorkerThread2(this).start();
    }

    protected abstract void reapExpired();

    static void reap(Reaper reaper) {
        try {
            while (true) {
                Thread.sleep(reaper.interval);
                reaper.reapExpired();
            }
        } catch (InterruptedException e) {
            // the thread ends
        }
    }
}
