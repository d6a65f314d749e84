package com.bravirel.jbuddy.ui;

import java.io.IOException;

import javax.swing.JOptionPane;

import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.IClient;

/**
 * A buddy on the buddy list of one of the messenger's accounts: the buddy's
 * name, the code of the account's network, and taking the buddy off the list.
 */
public class BuddyContact {
    private final BuddyNode account;
    private final IBuddy buddy;

    public BuddyContact(BuddyNode account, IBuddy buddy) {
        this.account = account;
        this.buddy = buddy;
    }

    public BuddyNode getAccount() {
        return account;
    }

    public IBuddy getBuddy() {
        return buddy;
    }

    public String getName() {
        return buddy.getName();
    }

    /** The network code of the account the buddy is on. */
    public int getCode() {
        return account.getAccount().getMode();
    }

    /** The client of the account while it is online, else null. */
    IClient getClient() {
        synchronized (account) {
            return account.client;
        }
    }

    /** Takes the buddy off the account's buddy list. */
    public void delete() {
        IClient client = getClient();
        if (client == null) {
            return;
        }
        try {
            client.removeBuddy(buddy.getName());
        } catch (IOException e) {
            System.err.println(e);
            JOptionPane.showMessageDialog(Session.getActiveFrame(), e.toString(), buddy.getName(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /** The contact of the given name on an online account, or null. */
    static BuddyContact find(String name) {
        for (java.util.Iterator it = BuddyList.getInstance().getNodes().iterator(); it.hasNext();) {
            BuddyNode node = (BuddyNode) it.next();
            IBuddy[] buddies = node.getBuddies();
            for (int i = 0; i < buddies.length; i++) {
                if (buddies[i].getName().equals(name)) {
                    return new BuddyContact(node, buddies[i]);
                }
            }
        }
        return null;
    }
}
