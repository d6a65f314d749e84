/*
 * Restricts an IdTable to MsnSession entries: add refuses other objects, and getById casts what
 * the base table returns back to MsnSession.
 */
package com.bravirel.jbuddy.msn;

import com.bravirel.jbuddy.Flags;
import com.bravirel.util.IdTable;

public class SessionTable extends IdTable {
    public SessionTable() {
    }

    public MsnSession getById(long activityId) {
        // A null result from get passes through the cast unchanged.
        return (MsnSession)get(activityId);
    }

    public void add(Object session) {
        // An argument that is not an MsnSession, including null, skips the add and goes straight
        // to the IllegalArgumentException below, so nothing is stored.
        if (session instanceof MsnSession) {
            super.add(session);
            if (Flags.state == 0) {
                return;
            }
        }
        throw new IllegalArgumentException(errorMessage);
    }

    /**
     * Assigned once, during class initialization, before add can throw with it.
     */
    private static final String errorMessage;
    // decodes the obfuscated error message constant
    static  {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
            case 0:
                chars[i] ^= 69;
                break;

            case 1:
                chars[i] ^= 99;
                break;

            case 2:
                chars[i] ^= 118;
                break;

            case 3:
                chars[i] ^= 90;
                break;

            default:
                chars[i] ^= 65;
                break;
            }
        }

        errorMessage = (new String(chars)).intern();
    }
}
