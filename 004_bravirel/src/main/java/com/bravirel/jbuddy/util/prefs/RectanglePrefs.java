/*
 * Preferences node that holds saved bounds and leads to nested per-node storage. forNode opens a
 * child named by a NodeKey's id, and nodeFor goes one level deeper to the child named by a
 * BoundsKey, returning it as ItemPrefs.
 */
package com.bravirel.jbuddy.util.prefs;

import com.bravirel.jbuddy.ui.BoundsKey;
import com.bravirel.jbuddy.ui.NodeKey;

import java.awt.Rectangle;
import java.util.prefs.Preferences;

public class RectanglePrefs extends PreferencesStore {
  public static final String boundsKey;
  public static final Rectangle defaultBounds = null;

  // key names are stored masked and unmasked on class load
  static {
    boundsKey = unmask("");
  }

  /**
   * Same position-based XOR scheme as NodePrefs but with its own five masks.
   */
  private static String unmask(String masked) {
    char[] cs = masked.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 99;
          break;
        case 1:
          mask = 8;
          break;
        case 2:
          mask = 54;
          break;
        case 3:
          mask = 118;
          break;
        default:
          mask = 78;
          break;
      }
      cs[i] = (char) (cs[i] ^ mask);
    }
    return new String(cs).intern();
  }

  public RectanglePrefs(Preferences preferencesArg) {
    super(preferencesArg);
  }

  public ItemPrefs nodeFor(BoundsKey boundsKeyArg) {
    NodePrefs nodePrefs = forNode(boundsKeyArg.getNodeKey());
    return nodePrefs.childNode(boundsKeyArg.getChildName());
  }

  public NodePrefs forNode(NodeKey nodeKey) {
    return new NodePrefs(preferences.node(nodeKey.getId()), nodeKey);
  }

  /**
   * Returns null, the value of defaultBounds, when nothing valid is stored.
   */
  public Rectangle getBounds() {
    return loadRectangle(boundsKey, defaultBounds);
  }

  /**
   * bounds must not be null; when nothing is stored the comparison is against null and fails, so
   * the first call always writes.
   */
  public void setBounds(Rectangle bounds) {
    if (!bounds.equals(getBounds()))
      saveRectangle(boundsKey, bounds);
  }
}
