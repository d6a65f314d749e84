/*
 * Runnable that hands the stored job to the JobView's update method.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.core.Job;

class UpdateTask implements Runnable {

	private final JobView target;
	private final Job job;
	
	UpdateTask(JobView target, Job job) {
		this.target = target;
		this.job = job;
	}
	
	public void run() {
		target.update(job);
	}
}
