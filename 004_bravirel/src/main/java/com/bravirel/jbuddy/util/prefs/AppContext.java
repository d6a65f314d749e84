package com.bravirel.jbuddy.util.prefs;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The messenger's settings as the 004 windows see them: the same store as
 * {@link com.bravirel.jbuddy.settings.AppContext}, with the groups these
 * windows keep in their own nodes.
 */
public class AppContext extends com.bravirel.jbuddy.settings.AppContext {
  private static AppContext instance;

  private final Preferences prefs;

  public static synchronized AppContext getInstance() {
    if (instance == null) {
      instance = new AppContext();
    }
    return instance;
  }

  protected AppContext() {
    prefs = Preferences.userNodeForPackage(com.bravirel.jbuddy.settings.AppContext.class);
  }

  public PreferenceStore getPreferenceStore() {
    return new PreferenceStore(prefs.node("view"));
  }

  public OpenOwner getToolBarPreferences() {
    return new OpenOwner(prefs.node("toolBar"));
  }

  /**
   * Writes the changed settings to the backing store.
   */
  public void flush() {
    try {
      prefs.flush();
    } catch (BackingStoreException e) {
      e.printStackTrace();
    }
  }
}
