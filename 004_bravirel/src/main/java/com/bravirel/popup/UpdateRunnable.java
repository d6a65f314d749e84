/*
 * Captures a PreferencesSync and one CountedNode so that running it later calls syncUc on that
 * node.
 */
package com.bravirel.popup;

import com.bravirel.core.CountedNode;

class UpdateRunnable implements Runnable {
   private final CountedNode node;
   private final PreferencesSync owner;

   UpdateRunnable(PreferencesSync owner, CountedNode node) {
      this.owner = owner;
      this.node = node;
   }

   public void run() {
      this.owner.syncUc(this.node);
   }
}
