/*
 * STAND-IN for the AOL ACC library (the AIM sign-in/IM service SDK), not the
 * library itself: only the members the 002 jbuddy/chat and 004
 * jbuddy/chat/session files call, so their code can run. No network.
 */
package com.aol.acc;

/** A chat room session: its room, participants and the invitation text. */
public class AccImSession extends AccSecondarySession {

	private final String chatRoomName;
	private final String invitation;
	private final AccParticipant[] participants;

	public AccImSession(String remoteUserName, String chatRoomName, String invitation, AccParticipant[] participants) {
		super(remoteUserName);
		this.chatRoomName = chatRoomName;
		this.invitation = invitation;
		this.participants = participants;
	}

	public String getChatRoomName() throws AccException {
		return chatRoomName;
	}

	public String getInvitation() throws AccException {
		return invitation;
	}

	public AccParticipant[] getParticipants() throws AccException {
		return participants.clone();
	}
}
