package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.core.Job;
import com.bravirel.jbuddy.event.EventAdapter;

import java.awt.EventQueue;

/**
 * Forwards each event to the event dispatch thread.
 */
class EventDispatcher extends EventAdapter implements JobView
{

	/**
	 * Create a {@link EventDispatcher} instance with the specified {@link EventOwner}.
	 * 
	 * @param owner The {@link EventOwner} instance.
	 */
	private EventDispatcher(EventOwner  owner) {
		this.owner = owner;
	}

	public void onOpen(com.bravirel.jbuddy.event.Event  event) {
		EventQueue.invokeLater(new OpenTask(this,event));
	}

	public void onReset(com.bravirel.jbuddy.event.Event  event) {
		EventQueue.invokeLater(new ResetTask(this));
	}

	public void onUpdate(com.bravirel.jbuddy.event.Event  event) {
		EventQueue.invokeLater(new UpdateTask(this,event));
	}

	public void onProgress(com.bravirel.jbuddy.event.Event  event) {
		EventQueue.invokeLater(new ProgressTask(this,event));
	}

	public void onClose(com.bravirel.jbuddy.event.Event  event) {
		EventQueue.invokeLater(new CloseTask(this,event));
	}

	public void onError(com.bravirel.jbuddy.event.Event  event) {
		EventQueue.invokeLater(new ErrorTask(this,event));
	}

	private final EventOwner  owner;

	/** Shows the job on the owner. */
	public void update(Job job) {
		owner.update(job);
	}

	static EventOwner getOwner(EventDispatcher dispatcher) {
		return dispatcher.owner;
	}
}
