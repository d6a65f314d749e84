package com.bravirel.jbuddy.util.prefs;

import java.awt.BorderLayout;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Where the main and the secondary tool bar were last placed, as BorderLayout
 * constraints. {@link #open} (run by an {@link OpenTask}) reads them anew from
 * the backing store, the counterpart of {@link AppContext#flush}.
 */
public class OpenOwner extends PreferencesStore {
  public static final String mainToolBarPositionKey = "mainToolBarPosition";
  public static final String secondaryToolBarPositionKey = "secondaryToolBarPosition";
  public static final String defaultPosition = BorderLayout.NORTH;

  public OpenOwner(Preferences preferencesArg) {
    super(preferencesArg);
  }

  public String getMainToolBarPosition() {
    return preferences.get(mainToolBarPositionKey, defaultPosition);
  }

  public void setMainToolBarPosition(String position) {
    preferences.put(mainToolBarPositionKey, position);
  }

  public String getSecondaryToolBarPosition() {
    return preferences.get(secondaryToolBarPositionKey, defaultPosition);
  }

  public void setSecondaryToolBarPosition(String position) {
    preferences.put(secondaryToolBarPositionKey, position);
  }

  /** Reads the positions stored since this node was last read (by another window or run). */
  public void open() {
    try {
      preferences.sync();
    } catch (BackingStoreException e) {
      e.printStackTrace();
    }
  }
}
