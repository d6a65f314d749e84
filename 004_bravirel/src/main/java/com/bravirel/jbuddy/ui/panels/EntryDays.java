package com.bravirel.jbuddy.ui.panels;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.bravirel.jbuddy.history.HistoryEntry;
import com.michaelbaranov.microba.calendar.HolidayPolicy;
import com.michaelbaranov.microba.common.PolicyEvent;
import com.michaelbaranov.microba.common.PolicyListener;

/**
 * The days that hold entries of an entry panel's conversation: the calendars
 * mark them as their holidays. Reloaded from the logs when asked.
 */
class EntryDays implements HolidayPolicy {
    private final EntryPanel panel;
    private Set days = new HashSet();
    private final List listeners = new ArrayList();

    EntryDays(EntryPanel panel) {
        this.panel = panel;
    }

    /** Reads the days again from the conversation's logs, and tells the calendars. */
    void reload() {
        Set found = new HashSet();
        for (Iterator files = panel.getFiles().iterator(); files.hasNext();) {
            try {
                for (Iterator it = EntryPanel.readEntries((PageFile) files.next()).iterator(); it.hasNext();) {
                    found.add(EntryPanel.dayOf(((HistoryEntry) it.next()).getDate()));
                }
            } catch (IOException e) {
                // a log that can't be read marks no day; the entry panel says why
            }
        }
        days = found;
        PolicyEvent event = new PolicyEvent(this);
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
            ((PolicyListener) it.next()).policyChanged(event);
        }
    }

    public boolean isHolliday(Object source, Calendar date) {
        return days.contains(EntryPanel.dayOf(date.getTime()));
    }

    public boolean isWeekend(Object source, Calendar date) {
        int day = date.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    public String getHollidayName(Object source, Calendar date) {
        return null;
    }

    public void addVetoPolicyListener(PolicyListener listener) {
        listeners.add(listener);
    }

    public void removeVetoPolicyListener(PolicyListener listener) {
        listeners.remove(listener);
    }
}
