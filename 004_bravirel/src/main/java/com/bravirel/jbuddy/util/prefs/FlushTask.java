/*
 * Runnable that calls flush on its AppContext whenever it runs.
 */
package com.bravirel.jbuddy.util.prefs;

class FlushTask implements Runnable {
  private final AppContext owner;

  FlushTask(AppContext ownerArg) {
    this.owner = ownerArg;
  }

  public void run() {
    owner.flush();
  }
}
