package com.bravirel.jbuddy.ui;

/**
 * A contact chosen in the connection menu: the account it is reached through.
 */
public class Contact {
	private final String item;

	public Contact(String item) {
		this.item = item;
	}

	/** @return the id of the account */
	public String getItem() {
		return item;
	}
}
