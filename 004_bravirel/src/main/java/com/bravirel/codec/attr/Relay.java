/*
 * A message that forwards dispatch to its target's dispatcher, passing the target, the session and
 * the send flag.
 */
package com.bravirel.codec.attr;

class Relay extends Message2 {
	private final ServerContext target;

	Relay(ServerContext target) {
		this.target = target;
	}

	void dispatch(Session session, boolean send) {
		target.dispatcher.dispatch(target, session, send);
	}
}
