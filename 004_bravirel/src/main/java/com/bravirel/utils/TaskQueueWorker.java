package com.bravirel.utils;

class TaskQueueWorker extends Thread {

    private final TaskQueue queue;

    /**
     * Cleared to make the worker stop after its current task.
     */
    boolean running;

    private TaskQueueWorker(final TaskQueue queue)
    {
	this.queue = queue;
	running = true;
    }
	
    @Override
	public void run()
    {
	while (true) {
	    // wait for the next instruction
	    final Runnable task = TaskQueue.poll(queue);
	    // if there was a task, run it!
	    if (task != null) {
		task.run();
	    }
	    // quit unless still running, the queue allows more work and a task was received
	    if (!running || TaskQueue.isActive(queue) || task == null) {
		break;
	    }
	}
    }

    TaskQueueWorker(final TaskQueue queue, final TaskQueueMarker marker)
    {
	this(queue);
    }
}
