/*
 * Date picker that always installs CalendarPickerUI on look-and-feel updates instead of the UI the
 * current look and feel would supply.
 */
package com.bravirel.jbuddy.ui.panels;

import com.michaelbaranov.microba.calendar.DatePicker;

public class CustomDatePicker extends DatePicker {

   public void updateUI() {
      this.setUI(new CalendarPickerUI());
   }
}
