/*
 * Veto policy for a date range dialog's calendar: it always restricts a null selection, and with
 * Settings.controlFlag false it restricts any date later than the current instant.
 */
package com.bravirel.jbuddy.ui.panels;

import com.michaelbaranov.microba.calendar.VetoPolicy;
import com.michaelbaranov.microba.common.PolicyListener;
import com.bravirel.jbuddy.config.Settings;

import java.util.Calendar;

class PastDateVetoPolicy implements VetoPolicy {

    private final DateRangeDialog dialog;

    PastDateVetoPolicy(DateRangeDialog dialog) {
        this.dialog = dialog;
    }

    public boolean isRestricted(Object source, Calendar calendar) {
        long time = calendar.getTime().getTime();
        long now = System.currentTimeMillis();
        // comparison is -1, 0 or 1. With the flag false it is folded so that only a later time
        // gives 1, and the low bit decides. E.g. one millisecond after now gives 1 and is
        // restricted; exactly now gives 0 and is allowed.
        int comparison = time < now ? -1 : time == now ? 0 : 1;
        if (!Settings.controlFlag) {
            comparison = comparison > 0 ? 1 : 0;
        }

        return (comparison & 1) != 0;
    }

    public boolean isRestrictNull(Object source) {
        return true;
    }

    /**
     * The policy keeps no listeners and fires no change events.
     */
    public void addVetoPolicyListener(PolicyListener listener) {
    }

    public void removeVetoPolicyListener(PolicyListener listener) {
    }
}
