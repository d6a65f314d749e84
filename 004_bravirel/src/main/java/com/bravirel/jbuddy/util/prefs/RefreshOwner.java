package com.bravirel.jbuddy.util.prefs;

/**
 * What a {@link RefreshTask} refreshes when it runs.
 */
interface RefreshOwner {
  void refresh();
}
