package com.bravirel.jbuddy.util.prefs;

import com.bravirel.jbuddy.ui.NodeKey;

import java.util.prefs.Preferences;

/**
 * The stored settings of one item below a {@link NodePrefs} node.
 */
public class ItemPrefs extends PreferencesStore {
  private NodeKey nodeKey;

  public ItemPrefs(Preferences preferencesArg, NodeKey keyArg) {
    super(preferencesArg);
    nodeKey = keyArg;
  }
}
