/*
 * STAND-IN for the AOL ACC library (the AIM sign-in/IM service SDK), not the
 * library itself: only the members the 002 jbuddy/chat and 004
 * jbuddy/chat/session files call, so their code can run. No network.
 */
package com.aol.acc;

/** A user in a chat room session. */
public class AccParticipant {

	private final String name;

	public AccParticipant(String name) {
		this.name = name;
	}

	public String getName() throws AccException {
		return name;
	}
}
