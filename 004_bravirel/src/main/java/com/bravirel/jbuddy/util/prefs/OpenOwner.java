package com.bravirel.jbuddy.util.prefs;

import java.awt.BorderLayout;
import java.util.prefs.Preferences;

/**
 * Where the main and the secondary tool bar were last placed, as BorderLayout
 * constraints.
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
}
