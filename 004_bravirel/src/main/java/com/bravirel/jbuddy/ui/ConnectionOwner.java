package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.Session;

/**
 * Handles a buddy of a session; a {@link ConnectionTask} hands the buddy on.
 */
interface ConnectionOwner {

    void handleBuddy(Session session, IBuddy buddy);
}
