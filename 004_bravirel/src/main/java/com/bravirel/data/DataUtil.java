package com.bravirel.data;

import java.util.prefs.Preferences;

import com.bravirel.jbuddy.ui.Account;
import com.bravirel.jbuddy.ui.AccountList;

/**
 * Reads the saved settings of the messenger's accounts.
 */
public class DataUtil {

    /**
     * The network mode that the account's saved settings hold.
     *
     * @throws Exception when the account is no longer saved
     */
    public static int lookup(Account account) throws Exception {
        Preferences root = AccountList.getNode();
        if (!root.nodeExists(account.getId())) {
            throw new IllegalArgumentException(account.getId());
        }
        return root.node(account.getId()).getInt("mode", account.getMode());
    }
}
