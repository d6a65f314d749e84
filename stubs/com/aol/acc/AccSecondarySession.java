/*
 * STAND-IN for the AOL ACC library (the AIM sign-in/IM service SDK), not the
 * library itself: only the members the 002 jbuddy/chat and 004
 * jbuddy/chat/session files call, so their code can run. No network.
 */
package com.aol.acc;

/** A session with another user, opened by a proposal from one side. */
public class AccSecondarySession {

	private final String remoteUserName;

	public AccSecondarySession(String remoteUserName) {
		this.remoteUserName = remoteUserName;
	}

	public String getRemoteUserName() throws AccException {
		return remoteUserName;
	}
}
