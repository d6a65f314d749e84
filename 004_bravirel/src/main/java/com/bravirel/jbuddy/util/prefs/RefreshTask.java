/*
 * Runnable that calls refresh on its RefreshOwner whenever it runs.
 */
package com.bravirel.jbuddy.util.prefs;

class RefreshTask implements Runnable {
  private final RefreshOwner owner;

  RefreshTask(RefreshOwner ownerArg) {
    owner = ownerArg;
  }

  public void run() {
    owner.refresh();
  }
}
