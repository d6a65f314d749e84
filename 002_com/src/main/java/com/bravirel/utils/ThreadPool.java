/*
 * Runs submitted Runnable tasks on a set of worker threads that share one FIFO queue guarded by
 * the pool's own monitor. execute starts the threads on first use, appends the task and wakes one
 * waiting thread; takeTask, reached through takeTaskOf, hands out queued tasks in order and blocks
 * while the queue is empty. Size, daemon, name and priority are read only when the threads start,
 * so they must be set before the first execute. shutdown drains the queue, raises stopping and
 * waits for the threads to end, while stopWorkers interrupts them without waiting.
 */
package com.bravirel.utils;

import java.util.LinkedList;

public class ThreadPool {

    /**
     * Set only by shutdown while it waits for the threads to end; volatile so isStopping can read
     * it without the lock.
     */
    private volatile boolean stopping;
    private WorkerThread[] workers;
    /**
     * FIFO task queue; every access holds the pool's monitor.
     */
    private LinkedList tasks = new LinkedList();

    public ThreadPool() {}

    public ThreadPool(int poolSize, boolean daemon) {
        setPoolSize(poolSize);
        setDaemon(daemon);
    }

    public synchronized boolean isDaemon() {
        return daemon;
    }

    public synchronized void setDaemon(boolean daemon) {
        this.daemon = daemon;
    }

    public synchronized String getThreadName() {
        return threadName;
    }

    public synchronized void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public synchronized int getPriority() {
        return priority;
    }

    public synchronized void setPriority(int priority) {
        this.priority = priority;
    }

    public synchronized int getPoolSize() {
        return poolSize;
    }

    /**
     * The size takes effect only when workers are next started; a running pool keeps its thread
     * count.
     */
    public synchronized void setPoolSize(int poolSize) {
        if (this.poolSize < 1)
            throw new IllegalArgumentException(errorMessage);
        this.poolSize = poolSize;
    }

    /**
     * Execute a task against the thread pool.
     *
     * <p>If the executor is not yet initialized, it will
     * also be begun executing.</p>
     *
     * @param task the task
     */
    public synchronized void execute(Runnable task) {
        if (workers == null) {
            startWorkers();
        }
        tasks.addLast(task);
        // Wakes one thread blocked in takeTask's wait, since one task needs only one taker.
        notify();
    }

    /**
     * Wait until there are no more tasks in the queue.
     *
     * @throws InterruptedException if interrupted
     */
    public synchronized void awaitEmpty()
      throws InterruptedException {
        // Returns once the queue is empty, which does not mean the tasks already taken have
        // finished running.
        while (tasks.isEmpty() == false) {
            wait(500L);
        }
    }

    public synchronized void startWorkers() {
        if (workers != null)
            return;

        workers = new WorkerThread[poolSize];

        for (int i = 0; i < poolSize; i++) {
            WorkerThread w = new WorkerThread(this, null);
            // Daemon status has to be set before start, so later setDaemon calls do not reach
            // running threads.
            w.setDaemon(daemon);

            if (threadName != null) {
                // Names count from 1, e.g. name pool gives pool1, pool2 and so on.
                w.setName(threadName + "" + (i+1));
            }

            w.setPriority(priority);
            w.start();
            workers[i] = w;
        }
    }

    public synchronized void stopWorkers() {
        if (workers == null)
            return;
        // Flags and interrupts each thread without waiting for it; queued tasks stay for the
        // threads a later execute starts.
        for (int i = 0; i < workers.length; i++) {
            workers[i].running = false;
            workers[i].interrupt();
        }
        workers = null;
    }

    public synchronized void shutdown()
        throws InterruptedException {
        if (workers == null)
            return;

        // wait releases the monitor, so tasks can still be taken while the queue drains.
        while (tasks.isEmpty() == false) {
            wait(100L);
        }

        this.stopping = true;
        // Wakes every thread blocked in takeTask so each sees stopping and gets null.
        notifyAll();

        try {
            for (int j = 0; j < workers.length; j++) {
                // wait, unlike join, lets the workers take the monitor to leave
                while (workers[j].isAlive()) {
                    wait(100L);
                }
            }
        } finally {
            this.stopping = false;

            // Cleared so a later execute starts a new set of threads.
            workers = null;
        }
    }

    protected synchronized void finalize() {
        stopWorkers();
    }

    private boolean daemon = true;

    private String threadName;

    private int priority = 5;

    private int poolSize = 5;

    /**
     * Blocks while the queue is empty; returns null once stopping is set or when interrupted while
     * waiting.
     */
    private synchronized Runnable takeTask() {
        try {
            while (!this.stopping) {
                if (this.tasks.isEmpty()) {
                    wait();
                    continue;
                }
                return (Runnable) this.tasks.removeFirst();
            }
            return null;
        } catch (InterruptedException ie) {
            return null;
        }
    }

    /**
     * Static package-level access to the private takeTask and the stopping flag.
     */
    static Runnable takeTaskOf(ThreadPool pool) {
        return pool.takeTask();
    }

    static boolean isStopping(ThreadPool pool) {
        return pool.stopping;
    }

    // Strings are stored XOR-encoded with a rotating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Same scheme as the other decode: the key is picked by index mod 5.
            switch (i % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Message for the IllegalArgumentException from setPoolSize, decoded at class load.
     */
    private static final String errorMessage = decode("");

}
