/*
 * Orders Record objects by ascending getPriority for sorting; arguments that are not Record
 * objects cause a ClassCastException when cast.
 */
package com.bravirel.jbuddy.data;

import java.util.Comparator;

import com.bravirel.jbuddy.config.Settings;

final class ValueComparator implements Comparator {
    public int compare(Object a, Object b)    {
        final boolean flowFlag = Settings.flowFlag;
        final Record ra = (Record)a;
        final Record rb = (Record)b;

        int r = ra.getPriority();
        int i = rb.getPriority();
        // With the flag set, the less-than test is skipped, so a lower priority compares as equal
        // and returns 0.
        if (!flowFlag) {
            if (r < i)
                return -1;
            r = ra.getPriority();
            if (flowFlag) {
                return r;
            } else {
                i = rb.getPriority();
            }
        }

        if (r > i) {
            return 1;
        }

        return 0;
    }
}
