/*
 * Keeps one text value and one boolean flag in a Preferences node under two fixed keys, which are
 * unmasked once when the class loads.
 */
package com.bravirel.jbuddy.util.prefs;

import java.util.prefs.Preferences;

public class StringPrefs extends PreferencesStore {
  public static final String textKey;
  public static final String flagKey;
  public static final String emptyValue = "";
  public static final boolean defaultFlag = true;

  // key names are stored masked and unmasked on class load
  static {
    flagKey = unmask("");
    textKey = unmask("");
  }

  /**
   * Same per-position XOR scheme as the other preference classes with its own five masks;
   * interning makes each key a shared String instance.
   */
  private static String unmask(String masked) {
    char[] cs = masked.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 60;
          break;
        case 1:
          mask = 30;
          break;
        case 2:
          mask = 64;
          break;
        case 3:
          mask = 53;
          break;
        default:
          mask = 12;
          break;
      }
      cs[i] = (char) (cs[i] ^ mask);
    }
    return new String(cs).intern();
  }

  public StringPrefs(Preferences preferencesArg) {
    super(preferencesArg);
  }

  public String getText() {
    // An unset text reads as the empty string, equal to emptyValue.
    return preferences.get(textKey, "");
  }

  public void setText(String text) {
    // text must not be null; the store is written only when the value differs.
    if (!text.equals(getText()))
      preferences.put(textKey, text);
  }

  public boolean isFlagSet() {
    // The default of true matches defaultFlag, so an unset flag counts as set.
    return preferences.getBoolean(flagKey, true);
  }

  public void setFlag(boolean flag) {
    if (flag != isFlagSet())
      preferences.putBoolean(flagKey, flag);
  }
}
