package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.Session;

/**
 * The messenger's application controller: its one instance and the session
 * of the running program (the accounts of the buddy list).
 */
public class AppController {
    private static AppController instance;

    public static synchronized AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    public Session getSession() {
        return BuddyList.getInstance();
    }
}
