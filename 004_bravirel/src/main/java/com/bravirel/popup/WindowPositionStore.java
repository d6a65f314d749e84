/*
 * Remembers a PopupWindow's screen location in a Preferences node, stored as an "x,y" string under
 * one key. restore and save read and write that entry on demand. setEnabled attaches or detaches
 * three listener objects, each built with a reference back to this store. setEnabled, restore and
 * save are synchronized on the store, so toggling and saving from different threads do not
 * interleave.
 */
package com.bravirel.popup;

import java.util.prefs.Preferences;

public class WindowPositionStore {
  /**
   * Two property names, filled in by the static initializer, under which propertyListener is
   * registered.
   */
  private static final String[] messages;
  protected final PopupWindow window;
  protected final Preferences preferences;
  /**
   * False until setEnabled(true) is called; records whether the listeners below are currently
   * attached.
   */
  private boolean enabled;
  /**
   * Each listener is created once per store, so setEnabled removes exactly the instances it added.
   */
  private ComponentTracker componentListener = new ComponentTracker(this);
  private PropertyResetListener propertyListener = new PropertyResetListener(this);
  private WindowOpenedAdapter windowListener = new WindowOpenedAdapter(this);

  /**
   * Preferences key for the location string, set in the static initializer.
   */
  private static final String locationKey;

  public WindowPositionStore(PopupWindow window, Preferences preferences) {
    this.window = window;
    this.preferences = preferences;
  }

  public PopupWindow getWindow() {
    return window;
  }

  public Preferences getPreferences() {
    return preferences;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public synchronized void setEnabled(boolean enabled) {
    // The early return keeps listeners from being added twice or removed when they are not
    // attached.
    if (enabled == this.enabled) {
      return; //cool, nothing to do
    }
    this.enabled = enabled;

    if (enabled) {
      window.addPropertyChangeListener(messages[1], propertyListener);
      window.addPropertyChangeListener(messages[0], propertyListener);
      window.addComponentListener(componentListener);
      window.addWindowListener(windowListener);
    }
    else {
      // Removal mirrors the add calls with the same property names and listener instances.
      window.removePropertyChangeListener(messages[1], propertyListener);
      window.removePropertyChangeListener(messages[0], propertyListener);
      window.removeComponentListener(componentListener);
      window.removeWindowListener(windowListener);
    }
  }

  public synchronized void restore() {
    loadLocation();
  }

  public synchronized void save() {
    saveLocation();
  }

  protected void loadLocation() {
    // When the key is absent, the window stays where it is.
    String locationStr = preferences.get(locationKey, null);
    if (locationStr != null) {
      try {
        // For example, "120,45" gives comma 3, x 120 and y 45; negative values such as "-10,5"
        // parse as well.
        int comma = locationStr.indexOf(',');
        if (comma < 0) {
          return; // no separator, bad data
        }
        int x = Integer.parseInt(locationStr.substring(0, comma));
        // Everything after the first comma must be a single integer, so "1,2,3" throws
        // NumberFormatException and the location stays unchanged.
        int y = Integer.parseInt(locationStr.substring(comma + 1));
        window.setLocation(x, y);
      }
      catch (NumberFormatException e) {
        // bad data
      }
    }
  }

  protected void saveLocation() {
    // Writes the current position in the form loadLocation parses; a window at (120, 45) stores
    // "120,45".
    preferences.put(locationKey,
      new StringBuffer().append(window.getX()).append(',').append(window.getY()).toString());
  }


  // XOR-decode the string constants
  static {
    // Rebuilds three constants with one five-key XOR cycle over each character's index:
    // locationKey first, then messages[0] and messages[1]. Each result is interned.
    char[] chars1, chars2;
    char ch;
    int i, l;

    chars2 = "".toCharArray();
    i = 0;
    l = chars2.length;
    if (l > 0) do {
      ch = chars2[i];
      switch (i % 5) {
        case 0:
          ch ^= 0x4e;
          break;
        case 1:
          ch ^= 0x21;
          break;
        case 2:
          ch ^= 0x5d;
          break;
        case 3:
          ch ^= 0x49;
          break;
        default:
          ch ^= 0x05;
      }
      chars2[i] = ch;
    } while (++i < l);
    locationKey = new String(chars2).intern();
    messages = new String[2];

    chars1 = "".toCharArray();
    i = 0;
    l = chars1.length;
    if (l > 0) do {
      ch = chars1[i];
      switch (i % 5) {
        case 0:
          ch ^= 0x4e;
          break;
        case 1:
          ch ^= 0x21;
          break;
        case 2:
          ch ^= 0x5d;
          break;
        case 3:
          ch ^= 0x49;
          break;
        default:
          ch ^= 0x05;
      }
      chars1[i] = ch;
    } while (++i < l);
    messages[0] = new String(chars1).intern();

    chars2 = "".toCharArray();
    i = 0;
    l = chars2.length;
    if (l > 0) do {
      ch = chars2[i];
      switch (i % 5) {
        case 0:
          ch ^= 0x4e;
          break;
        case 1:
          ch ^= 0x21;
          break;
        case 2:
          ch ^= 0x5d;
          break;
        case 3:
          ch ^= 0x49;
          break;
        default:
          ch ^= 0x05;
      }
      chars2[i] = ch;
    } while (++i < l);
    messages[1] = new String(chars2).intern();
  }

}
