package com.bravirel.data;

import com.bravirel.jbuddy.ui.Account;

/**
 * Tells whether an account can log in.
 */
public class Validator {

    /**
     * True when the network mode is a valid one and the account has a
     * password and, where one is needed, a user name.
     */
    public static boolean validate(Account account, int mode, boolean needsUser) {
        if (mode < 0 || account.getPassword() == null || account.getPassword().length() == 0) {
            return false;
        }
        return !needsUser || (account.getUser() != null && account.getUser().length() > 0);
    }
}
