/*
 * Base wrapper around a Preferences node that stores rectangles, colors and strings as text
 * values. Each load reads the raw string and falls back to the caller's default when it is absent
 * or cannot be parsed. Each save writes the format its load expects, so every load and save pair
 * must change together.
 */
package com.bravirel.jbuddy.util.prefs;

import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.ui.MenuUtil;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.prefs.Preferences;

public class PreferencesStore {
  protected Preferences preferences;

  public PreferencesStore(Preferences preferencesArg) {
    preferences = preferencesArg;
  }

  public Preferences getPreferences() {
    return preferences;
  }

  /**
   * Expects four space-separated integers, x y width height: "10 20 300 200" gives a rectangle at
   * (10,20) sized 300 by 200, while a missing token or a non-number returns defaultValue.
   */
  public Rectangle loadRectangle(String key, Rectangle defaultValue) {
    String str = preferences.get(key, null);
    if (str != null) {
      StringTokenizer st = new StringTokenizer(str, " ");
      try {
        Rectangle r = new Rectangle();
        r.x = Integer.parseInt(st.nextToken());
        r.y = Integer.parseInt(st.nextToken());
        r.width = Integer.parseInt(st.nextToken());
        r.height = Integer.parseInt(st.nextToken());
        return r;
      } catch (Exception ex) {
        return defaultValue;
      }
    }
    return defaultValue;
  }

  /**
   * Writes the same x y width height layout that loadRectangle parses.
   */
  public void saveRectangle(String key, Rectangle value) {
    boolean storeFlag = Settings.storeFlag;
    StringBuffer sb = new StringBuffer();
    try {
      sb.append(value.x);
      sb.append(' ').append(value.y);
      sb.append(' ').append(value.width);
      sb.append(' ').append(value.height);
      preferences.put(key, sb.toString());
      if (storeFlag)
        Settings.syncFlag = (!Settings.syncFlag);
    } catch (NumberFormatException nex) {
      throw nex;
    }
  }

  public Color loadColor(String key, Color defaultValue) {
    // A missing key gives defaultValue; Color.decode parses the hex form written by saveColor.
    String str = preferences.get(key, null);

    try {
      try {
        if (Settings.storeFlag)
          return Color.decode(str);
        if (str == null)
          return defaultValue;
      } catch (NumberFormatException nfe) {
        throw nfe;
      }
      return Color.decode(str);
    } catch (NumberFormatException ex) {
      // a malformed value falls back to the default
    }
    return defaultValue;
  }

  public void saveColor(String key, Color value) {
    boolean storeFlag = Settings.storeFlag;
    // Keeps only the 24 RGB bits and pads to six digits: blue, 0x0000FF, gives "ff" and is stored
    // as "#0000ff", which Color.decode reads back as the same color.
    String hex = Integer.toHexString(value.getRGB() & 0xFFFFFF);
    StringBuffer sb = new StringBuffer(7);
    sb.append('#');
    int ix = hex.length();
    padAndStore: {
      // pad to six hex digits
      while (ix < 6) {
        sb.append('0');
        ix++;
        if (storeFlag) {
          break padAndStore;
        }
      }
      sb.append(hex);
      preferences.put(key, sb.toString());
    }
    try {
      if (Settings.syncFlag)
        Settings.storeFlag = (!storeFlag);
    } catch (NumberFormatException nfe) {
      throw nfe;
    }
  }

  /**
   * Values written by saveString are MenuUtil-encoded and come back through MenuUtil.decode; a
   * missing key returns defaultValue without decoding.
   */
  public String loadString(String key, String defaultValue) {
    String str = preferences.get(key, null);
    try {
      return (str != null) ? MenuUtil.decode(str) : defaultValue;
    } catch (NumberFormatException nfe) {
      throw nfe;
    }
  }

  public void saveString(String key, String value) {
    preferences.put(key, MenuUtil.encode(value));
  }
}
