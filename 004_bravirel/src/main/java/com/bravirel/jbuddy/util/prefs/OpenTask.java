/*
 * Runnable that calls open on its OpenOwner whenever it runs.
 */
package com.bravirel.jbuddy.util.prefs;

class OpenTask implements Runnable {
  private final OpenOwner owner;

  OpenTask(OpenOwner ownerArg) {
    owner = ownerArg;
  }

  public void run() {
    owner.open();
  }
}
