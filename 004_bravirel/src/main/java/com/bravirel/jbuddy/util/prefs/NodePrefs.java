/*
 * Wraps one Preferences node tied to a NodeKey and exposes its children, a fresh unused child name
 * and a boolean enabled value. Child nodes are handed out as ItemPrefs that carry the same
 * NodeKey.
 */
package com.bravirel.jbuddy.util.prefs;

import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.ui.NodeKey;
import com.bravirel.util.UniqueId;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class NodePrefs extends PreferencesStore {
  public static final String valueKey;
  public static final boolean defaultEnabled = true;

  private NodeKey nodeKey;

  // key names are stored masked and unmasked on class load
  static {
    valueKey = unmask("");
  }

  /**
   * Reverses the masking by XOR-ing each character with a mask chosen by its position modulo 5, so
   * the five masks repeat along the string; the result is interned.
   */
  private static String unmask(String masked) {
    char[] cs = masked.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 97;
          break;
        case 1:
          mask = 73;
          break;
        case 2:
          mask = 28;
          break;
        case 3:
          mask = 10;
          break;
        default:
          mask = 19;
          break;
      }
      cs[i] = (char) (cs[i] ^ mask);
    }
    return new String(cs).intern();
  }

  public NodePrefs(Preferences preferencesArg, NodeKey keyArg) {
    super(preferencesArg);
    nodeKey = keyArg;
  }

  /**
   * Preferences.node creates the child if it does not exist yet.
   */
  public ItemPrefs childNode(String name) {
    return new ItemPrefs(preferences.node(name), nodeKey);
  }

  public String[] getChildNames() {
    try {
      return preferences.childrenNames();
    } catch (BackingStoreException ex) {
      ex.printStackTrace();
    }
    // A failure to read the backing store is printed and reported as no children.
    return new String[0];
  }

  /**
   * Draws new unique ids until one is not already a child name; if the store cannot be read, the
   * last id drawn is returned unchecked.
   */
  public String newNodeName() {
    String name = UniqueId.create().toString();
    try {
      boolean storeFlag = Settings.storeFlag;

      while (preferences.nodeExists(name)) {
        name = UniqueId.create().toString();
        if (storeFlag)
          break;
      }
    } catch (BackingStoreException ex) {
      ex.printStackTrace();
    }
    return name;
  }

  public boolean isEnabled() {
    // The default of true matches defaultEnabled, so a node with no stored value counts as
    // enabled.
    return preferences.getBoolean(valueKey, true);
  }

  public void setEnabled(boolean enabled) {
    // The store is written only when the value actually changes.
    if (enabled != isEnabled())
      preferences.putBoolean(valueKey, enabled);
  }
}
