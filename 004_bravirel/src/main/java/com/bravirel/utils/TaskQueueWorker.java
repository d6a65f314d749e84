package com.bravirel.utils;

class TaskQueueWorker extends Thread {

    private final ThreadPool queue;

    /**
     * Cleared to make the worker stop after its current task.
     */
    boolean running;

    private TaskQueueWorker(final ThreadPool queue)
    {
	this.queue = queue;
	running = true;
    }
	
    @Override
	public void run()
    {
	while (true) {
	    // wait for the next instruction
	    final Runnable task = ThreadPool.takeTaskOf(queue);
	    // if there was a task, run it!
	    if (task != null) {
		task.run();
	    }
	    // quit unless still running, the queue allows more work and a task was received
	    if (!running || ThreadPool.isStopping(queue) || task == null) {
		break;
	    }
	}
    }

    TaskQueueWorker(final ThreadPool queue, final Object marker)
    {
	this(queue);
    }
}
