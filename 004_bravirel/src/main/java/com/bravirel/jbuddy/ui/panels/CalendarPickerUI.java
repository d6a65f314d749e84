/*
 * Date picker UI that gives the inner calendar pane a custom color map and the shared styling once
 * the base components are installed.
 */
package com.bravirel.jbuddy.ui.panels;

import com.michaelbaranov.microba.calendar.ui.basic.BasicDatePickerUI;

public class CalendarPickerUI extends BasicDatePickerUI {

   protected void installComponents() {
      super.installComponents();
      this.calendarPane.setColorOverrideMap(new CalendarColorMap());
      CalendarStyler.styleCalendarPane(this.calendarPane);
   }
}
