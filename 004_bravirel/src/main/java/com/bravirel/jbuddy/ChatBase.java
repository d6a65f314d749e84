package com.bravirel.jbuddy;

import com.bravirel.jbuddy.conference.ConferenceBuddy;

/**
 * What the chat rooms of a client tell their listeners: invitations, the
 * rooms opening and closing, people coming and going, and the messages.
 */
public interface ChatBase {

	/** Someone invites the user into a room; answer with accept or decline. */
	void invited(ConferenceBuddy room, IBuddy from, String text);

	void opened(ConferenceBuddy room);

	void joined(ConferenceBuddy room);

	void ready(ConferenceBuddy room);

	void closed(ConferenceBuddy room, String reason);

	void failed(ConferenceBuddy room, Exception error);

	/** The buddy came into the room, or its details changed. */
	void buddyJoined(ConferenceBuddy room, IBuddy buddy);

	void buddyLeft(ConferenceBuddy room, IBuddy buddy);

	/** A message in the room; its client name is the sender, none for the room's own notices. */
	void received(ConferenceBuddy room, ChatMessage message);

	/** An invitation of the user was declined or could not be delivered. */
	void declined(ConferenceBuddy room, IBuddy buddy, String reason);
}
