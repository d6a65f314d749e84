package com.bravirel.jbuddy.ui.panels;

import java.awt.Color;
import java.util.HashMap;

import com.michaelbaranov.microba.calendar.CalendarColors;

/**
 * The colours a history calendar changes: the days that hold entries (the
 * calendar's holidays) are drawn in blue.
 */
class CalendarColorMap extends HashMap {

    CalendarColorMap() {
        put(CalendarColors.COLOR_CALENDAR_GRID_HOLIDAY_FOREGROUND_ENABLED, new Color(0, 0, 0xCC));
        put(CalendarColors.COLOR_CALENDAR_GRID_HOLIDAY_FOREGROUND_DISABLED, new Color(0x66, 0x66, 0xCC));
    }
}
