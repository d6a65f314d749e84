/*
 * Runnable that passes a notification's key and value to MessagePanel.update, together with the
 * dispatcher's owner.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.event.Notification;

class NotifyTask implements Runnable {

	private final EventDispatcher target;
	private final Notification event;
	
	NotifyTask(EventDispatcher target, Notification event) {
		this.target = target;
		this.event = event;
	}
	
	public void run() {
		MessagePanel.update(
			EventDispatcher.getOwner(target),
			event.getKey(), 
			event.getValue());
	}
}
