package com.bravirel.jbuddy.bots;

import java.util.ArrayList;
import java.util.List;

/**
 * A party of a bot conversation, named by its user name and host: one of
 * the bots of a package, with its engine, handlers and IM connection, or
 * a user that talks to a bot. Two clients of the same name and host are
 * equal.
 */
public class BotClient {
    static int flowFlag;

    final String userName;
    final String host;

    BotEngine engine;
    BotConnection connection;
    int mode;
    String password;
    final List handlers = new ArrayList();
    final BotParameterStore parameters = new BotParameterStore();

    BotClient(String userName, String host) {
        super();
        this.userName = userName;
        this.host = host;
    }

    public boolean equals(Object o) {
        if (!(o instanceof BotClient)) {
            return false;
        }
        BotClient other = (BotClient) o;
        return String.valueOf(userName).equals(String.valueOf(other.userName))
            && String.valueOf(host).equals(String.valueOf(other.host));
    }

    public int hashCode() {
        return String.valueOf(userName).hashCode() * 31 + String.valueOf(host).hashCode();
    }

    public String toString() {
        return userName;
    }
}
