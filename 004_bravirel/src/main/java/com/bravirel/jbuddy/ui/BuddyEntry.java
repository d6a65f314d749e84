/*
 * Wraps a buddy with its session and a selection flag for display in a list. The display name is
 * the buddy's alias while the application's current session is connected and the plain name
 * otherwise. Equality keys on the buddy name, and ordering sorts case-insensitively by display
 * name.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.Session;

public class BuddyEntry implements Comparable {
    private IBuddy buddy;
    private Session context;
    private boolean selected;
    /**
     * Two fixed strings: index 0 is the label shown for a selected entry, and index 1 prefixes the
     * toString output.
     */
    private static final String[] labels;

    static {
        String[] as = new String[2];

        // Decode the XOR-masked constants.
        char[] ac = "".toCharArray();
        for (int i = 0; i < ac.length; i++) {
            ac[i] = (char) (ac[i] ^ (char) switch (i % 5) {
                case 0:
                    yield 53;

                case 1:
                    yield 33;

                case 2:
                    yield 57;

                case 3:
                    yield 59;

                default:
                    yield 85;
            });
        }
        as[0] = new String(ac).intern();

        ac = "".toCharArray();
        for (int j = 0; j < ac.length; j++) {
            ac[j] = (char) (ac[j] ^ (char) switch (j % 5) {
                case 0:
                    yield 53;

                case 1:
                    yield 33;

                case 2:
                    yield 57;

                case 3:
                    yield 59;

                default:
                    yield 85;
            });
        }
        as[1] = new String(ac).intern();

        labels = as;
    }

    public BuddyEntry(Session context, IBuddy buddy) {
        this.context = context;
        this.buddy = buddy;
    }

    public IBuddy getBuddy() {
        return buddy;
    }

    public Session getContext() {
        return context;
    }

    public String getDisplayName() {
        String s;

        // Asks the application-wide session whether it is connected, not the context stored in
        // this entry.
        if (AppController.getInstance().getSession().isConnected()) {
            s = buddy.getAlias();

            // A null or empty alias falls through to the plain name.
            if ((s != null) && (s.length() > 0)) {
                return s;
            }
        }

        return buddy.getName();
    }

    public String getLabel() {
        return selected ? labels[0] : MessageFactory.forContext(context).format();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int compareTo(Object o) {
        if (o instanceof BuddyEntry) {
            BuddyEntry other = (BuddyEntry) o;

            // The same name gives 0 even if display names differ. Different names also give 0 when
            // their display names match ignoring case, for example aliases "Ann" and "ANN".
            return buddy.getName().equals(other.buddy.getName()) ? 0 : getDisplayName().compareToIgnoreCase(other.getDisplayName());
        } else {
            // Any object that is not a BuddyEntry makes this entry compare as greater.
            return 1;
        }
    }

    public boolean equals(Object o) {
        if (o instanceof BuddyEntry) {
            BuddyEntry other = (BuddyEntry) o;

            return buddy.getName().equals(other.buddy.getName());
        } else {
            return false;
        }
    }

    public String toString() {
        return new StringBuffer().append(labels[1]).append(buddy).append("").toString();
    }
}
