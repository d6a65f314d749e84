/*
 * A calendar pane that restyles itself through CalendarStyler on each look-and-feel update, then
 * asks its entry panel to refresh the calendar and reload its model.
 */
package com.bravirel.jbuddy.ui.panels;

import com.michaelbaranov.microba.calendar.CalendarPane;

class CalendarPaneView extends CalendarPane {

    private final EntryPanel entryPanel;

    CalendarPaneView(EntryPanel entryPanel) {
        this.entryPanel = entryPanel;
    }

    public void updateUI() {
        super.updateUI();
        CalendarStyler.styleCalendarPane(this);

        // Any exception from the refresh is swallowed, so the UI update still completes.
        try {
            EntryPanel.refreshCalendar(this.entryPanel);
            EntryPanel.getCalendarModel(this.entryPanel).reload();
        } catch (Exception e) {
            ;
        }

    }
}
