package com.bravirel.jbuddy.util.prefs;

import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

/**
 * A listener of the changes of a preferences node; a subclass says what to do
 * in {@link #preferenceChanged(PreferenceChangeEvent)}.
 */
public abstract class PreferenceListenerBase implements PreferenceChangeListener {
  public void preferenceChange(PreferenceChangeEvent event) {
    preferenceChanged(event);
  }

  public abstract void preferenceChanged(PreferenceChangeEvent event);
}
