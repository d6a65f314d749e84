package com.bravirel.jbuddy.ui;

/**
 * A message that the user sends to contacts from the buddy list.
 */
public class Message {
	private final String text;

	public Message(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
