package com.bravirel.jbuddy.settings;

import com.bravirel.jbuddy.ui.BoundsKey;
import com.bravirel.jbuddy.ui.NodeKey;
import com.bravirel.jbuddy.util.prefs.ItemPrefs;

import java.awt.Rectangle;
import java.util.prefs.Preferences;

public class WindowPrefs extends PreferenceStore {
	public static final String rectKey;
	public static final Rectangle defaultRect;

	// Strings are XOR-encoded with a five-character repeating key.
	static final String decode(String i) {
		char[] c = i.toCharArray();
		for (int t = 0; t < c.length; t++)
			c[t] ^= "(FB\u0007I".charAt(t % 5);
		return new String(c).intern();
	}
	static {
		String[] i = new String[] {
			/*rectKey*/
		    decode("")
		};
		rectKey = i[0];
		defaultRect = null;
	}

	public WindowPrefs(Preferences prefs) {
		super(prefs);
	}
	public ItemPrefs getChild(BoundsKey node) {
		return getNodeFor(node.getNodeKey()).getChild(node.getChildName());
	}
	public ChildPrefs getNodeFor(NodeKey key) {
		return new ChildPrefs(
			prefs.node(key.getId()), key);
	}
	public Rectangle getWindowBounds() {
		return getRectangle(rectKey, defaultRect);
	}
	public void setWindowBounds(Rectangle rect) {
		if (!rect.equals(getWindowBounds())) {
			setRectangle(rectKey, rect);
		}
	}
}
