package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.Session;

/**
 * An account of the messenger, as its connection is handled: its settings
 * (the saved {@link Account}, its nickname, its password), whether it is
 * online, and logging it in. It handles the buddies of its session; a
 * {@link ConnectionTask} hands a buddy on.
 */
public interface ConnectionOwner {

    void handleBuddy(Session session, IBuddy buddy);

    /** True for the account that the messenger uses unless told otherwise. */
    boolean isDefault();

    String getNickname();

    boolean isConnected();

    /** The saved password; empty when none is saved. */
    String getPassword();

    void setPassword(String password);

    /** Keeps the account's settings. */
    void save();

    Account getAccount();

    /** Logs the account in. */
    void connect();
}
