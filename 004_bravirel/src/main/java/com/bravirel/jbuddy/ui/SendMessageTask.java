/*
 * Wraps one sendMessage call on a FileFilters owner as a Runnable, capturing the session, channel
 * and message at construction.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.Session;

class SendMessageTask implements Runnable {
    private Session target;
    private IMessage message;
    private String channel;
    
	private final FileFilters owner;

	public SendMessageTask(final FileFilters owner,
			final Session target, final String channel, final IMessage message) {
		this.owner = owner;
		this.target = target;
		this.channel = channel;
		this.message = message;
	}

	public void run() {
		// Exceptions are printed and swallowed, so a failed send never escapes run.
		try {
			this.owner
					.sendMessage(this.target, this.channel, this.message);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
}
