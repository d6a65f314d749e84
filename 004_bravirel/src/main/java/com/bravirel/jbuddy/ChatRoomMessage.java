package com.bravirel.jbuddy;

/**
 * A person in a chat room, or the sender of an invitation: the name the
 * client knows it by and the name it shows.
 */
public class ChatRoomMessage implements IBuddy {
	private final IClient client;
	private final String name;
	private String sender;

	public ChatRoomMessage(IClient client, String name) {
		this.client = client;
		this.name = name;
	}

	public IClient getClient() {
		return client;
	}

	public String getName() {
		return name;
	}

	/** The name shown for the person; its own name until one is set. */
	public String getAlias() {
		return sender != null ? sender : name;
	}

	public String getGroup() {
		return null;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String toString() {
		return getAlias();
	}
}
