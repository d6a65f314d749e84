/*
 * Declares the contract of a messaging session on top of Session. It covers connection and server
 * settings, authentication and connecting flags, activity and login timestamps, profile strings, a
 * user record, buddy management and BuddyGroup listener registration.
 */
package com.bravirel.messaging;

import com.bravirel.jbuddy.Buddy;
import com.bravirel.jbuddy.BuddyGroup;
import com.bravirel.jbuddy.Session;
import com.bravirel.utils.ExceptionHandler;

import java.io.IOException;
import java.util.Hashtable;

public interface MsgClient extends Session {

	/**
	 * Interface fields are implicitly public, static and final, so every implementation and caller
	 * shares these values.
	 */
	static final int STATE_DISCONNECTED = 0;
	static final int STATE_CONNECTED = 1;
	static final int MAX_LENGTH = 127;
	static final int DEFAULT_PORT = 80;
	static final int MAX_CONNECTIONS = 100;
	static final int TIMEOUT_MS = 1000;
	
	ExceptionHandler getConnection();
	void addListener(BuddyGroup bg);
	void removeListener(BuddyGroup bg);
	void addStatusListener(BuddyGroup bg);
	void removeStatusListener(BuddyGroup bg);
	int getState();
	boolean isOnline();
	UserRecord getUserRecord();
	int getRetryCount();
	int getServerPort();
	String getServerHost();
	String getScreenName();
	String getAuthToken();
	String getDisplayName();
	String getStatusMessage();
	String getAwayMessage();
	int getGroupId();
	boolean connect(String host, int port);
	boolean isAuthenticated();
	void setAuthenticated(boolean authenticated);
	long getLastActivity();
	void setLastActivity(long timestamp);
	long getLastLogin();
	void setLastLogin(long timestamp);
	boolean addBuddy(Buddy buddy);
	/**
	 * Unlike addBuddy, removal declares IOException, so callers must catch or propagate it.
	 */
	boolean removeBuddy(Buddy buddy) throws IOException;
	boolean isConnecting();
	void setConnecting(boolean connecting);
	Hashtable getBuddyTable();
	void notifyStatus(int currentStatus, String awayMessage);
	void setServerPort(int port);
}
