/*
 * Forwards each AWT action event to PollingTimer.runCheckAbove for the timer given at
 * construction, ignoring the event itself.
 */
package com.bravirel.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay implements ActionListener {
   private final PollingTimer owner;

   ActionRelay(PollingTimer owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      PollingTimer.runCheckAbove(this.owner);
   }
}
