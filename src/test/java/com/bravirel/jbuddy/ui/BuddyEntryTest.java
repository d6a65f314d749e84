/*
 * Builds buddy entries for a session that reports no connection and checks what such entries show
 * and how they order: the name stands in place of the alias, entries compare by name, so amy sorts
 * before bob and two entries named bob compare equal whatever their aliases, and the label reads
 * offline until the entry is selected, when it becomes empty.
 */
package com.bravirel.jbuddy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.Session;
import org.junit.Test;

public class BuddyEntryTest {

    private static IBuddy buddy(final String name, final String alias) {
        return new IBuddy() {
            public String getName() { return name; }
            public String getAlias() { return alias; }
            public String getGroup() { return ""; }
        };
    }

    @Test
    public void offlineEntriesShowAndSortByName() {
        Session offline = new Session() {
            public boolean isConnected() { return false; }
            public com.bravirel.utils.ListenerProxy getEventSupport() { return null; }
        };
        BuddyEntry bob = new BuddyEntry(offline, buddy("bob", "Zed"));
        BuddyEntry amy = new BuddyEntry(offline, buddy("amy", "Yves"));

        // no account is online: the alias is not shown
        assertEquals("bob", bob.getDisplayName());
        assertTrue(amy.compareTo(bob) < 0);
        assertEquals(0, bob.compareTo(new BuddyEntry(offline, buddy("bob", "other"))));
        assertEquals("offline", bob.getLabel());
        bob.setSelected(true);
        assertEquals("", bob.getLabel());
    }
}
