package com.bravirel.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay implements ActionListener {
   private final RetryTimer owner;

   ActionRelay(RetryTimer owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      RetryTimer.triggerHighCheck(this.owner);
   }
}
