/*
 * Holds connection flags and a timeout that are read from a Reply and written back to one as
 * attribute options. The Reply constructor maps option 4 to primaryOption, option 6 to
 * secondaryOption, and value 22, in seconds, to timeoutMillis. write emits attributes from the
 * flags, and Settings.alternate changes which ones. stamp is only stored and returned.
 */
package com.bravirel.protocol;

import com.bravirel.codec.attr.Attribute;
import com.bravirel.jbuddy.config.Settings;

import java.io.IOException;

public class ConnectionOptions {

    private boolean primaryOption;
    private boolean active;
    private boolean secondaryOption;
    private long stamp;

    /**
     * Package-visible with no setter, so same-package code sets it directly; it holds
     * milliseconds.
     */
    long timeoutMillis;

    private static final String label = decodeString("".toCharArray());

    /**
     * Defaults are active true, both options false, and stamp and timeout zero.
     */
    public ConnectionOptions() {
        this.active = true;
    }

    public ConnectionOptions(Reply reply) throws IOException {
        this();
        primaryOption = reply.hasOption(4);
        secondaryOption = reply.hasOption(6);
        // The multiplication is done in long, so a value of 30 gives 30000 ms.
        timeoutMillis = reply.getValue(22) * 1000L;
    }

    public long getStamp() {
        return stamp;
    }

    public boolean isActive() {
        return active;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public boolean isPrimaryOption() {
        return primaryOption;
    }

    public boolean isSecondaryOption() {
        return secondaryOption;
    }

    public void setPrimaryOption(boolean option) {
        this.primaryOption = option;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public void setSecondaryOption(boolean option) {
        this.secondaryOption = option;
    }

    public void setActive(boolean option) {
        this.active = option;
    }

    /**
     * Returns the same fixed label whatever the fields hold.
     */
    public String toString() {
        return label;
    }

    /**
     * With alternate off, primaryOption writes attribute 4 and suppresses 3, attribute 3 is
     * written only when the options are not primary but active, and 6 follows for secondaryOption.
     * For example, primary false, active true and secondary true give attributes 3 then 6. With
     * alternate on, only primaryOption is checked, and it writes 6.
     */
    public void write(Reply reply) {
        if(Settings.alternate) {
            if(primaryOption) {
                reply.addOption(new Attribute(6));
            }
        } else {
            if(primaryOption) {
                reply.addOption(new Attribute(4));
            } else if(active) {
                reply.addOption(new Attribute(3));
            }

            if(secondaryOption) {
                reply.addOption(new Attribute(6));
            }
        }
    }

    /**
     * XORs each char in place with a five-position repeating key and returns the interned string.
     */
    private static String decodeString(char[] chars) {
        int index = 0;
        while (index < chars.length) {
            char key;

            switch(index % 5) {
                case 0: {
                    key = 23;
                    break;
                }
                case 1: {
                    key = 1;
                    break;
                }
                case 2: {
                    key = ']';
                    break;
                }
                case 3: {
                    key = 20;
                    break;
                }
                default: {
                    key = 9;
                }
            }

            chars[index] = (char)(chars[index] ^ key);
            index++;
        }

        return new String(chars).intern();
    }
}
