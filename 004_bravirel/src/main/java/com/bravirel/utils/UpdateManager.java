package com.bravirel.utils;

import java.io.IOException;

/**
 * Fetches the updates of an account from its server and hands them to its
 * store; a {@link PeriodicUpdateThread} asks it two minutes after the start,
 * then weekly (daily after a failure).
 */
abstract class UpdateManager {

    /** Where fetched updates go, with whether they were verified. */
    interface Store {
        void apply(UpdateResult result, boolean verified);
    }

    protected abstract Logger getLogger();

    protected abstract UpdateResult fetchUpdate(String account, String server, String token) throws IOException;

    protected abstract Store getStore();

    static Logger getLogger(UpdateManager manager) {
        return manager.getLogger();
    }

    static UpdateResult fetchUpdate(UpdateManager manager, String account, String server, String token)
            throws IOException {
        return manager.fetchUpdate(account, server, token);
    }

    static Store getStore(UpdateManager manager) {
        return manager.getStore();
    }
}
