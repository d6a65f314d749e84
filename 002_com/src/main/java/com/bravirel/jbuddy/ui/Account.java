package com.bravirel.jbuddy.ui;

/**
 * A saved IM account: network mode, user name and password.
 */
public class Account {
	private final String id;
	private final int mode;
	private final String user;
	private final String password;

	public Account(String id, int mode, String user, String password) {
		this.id = id;
		this.mode = mode;
		this.user = user;
		this.password = password;
	}

	public String getId() {
		return id;
	}

	public int getMode() {
		return mode;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}
}
