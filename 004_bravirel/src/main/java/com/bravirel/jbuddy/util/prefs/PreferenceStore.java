package com.bravirel.jbuddy.util.prefs;

import java.util.prefs.Preferences;

/**
 * General view settings of the 004 windows.
 */
public class PreferenceStore extends PreferencesStore {
  public static final String textAntialiasedKey = "textAntialiased";
  public static final boolean defaultTextAntialiased = true;
  public static final String stateKey = "state";

  public PreferenceStore(Preferences preferencesArg) {
    super(preferencesArg);
  }

  public boolean isTextAntialiased() {
    return preferences.getBoolean(textAntialiasedKey, defaultTextAntialiased);
  }

  /** The stored state of the views, or null when none was stored. */
  public String getState() {
    return preferences.get(stateKey, null);
  }
}
