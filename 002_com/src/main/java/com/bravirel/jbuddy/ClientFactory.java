package com.bravirel.jbuddy;

import com.bravirel.jbuddy.ui.AccountList;

/**
 * Tells the messenger whether it can log in on its own: true when saved
 * accounts hold a user name and a password.
 */
public class ClientFactory {

    public static boolean isReady() {
        return AccountList.load().hasCredentials();
    }
}
