/*
 * Gives one shared access point to the application's settings, stored in the user preferences node
 * of this package. Each getter builds a new settings object over a named child node, which the
 * Preferences API creates when it is absent, so callers can ask again instead of keeping the
 * object. The loaded and timer values sit directly in the package node, and load re-reads that
 * node and its subtree from the backing store.
 */
package com.bravirel.jbuddy.settings;

import com.bravirel.jbuddy.ui.NodeKey;
import com.bravirel.jbuddy.ui.config.Settings;

import java.io.File;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Holds the application's settings. Every group of settings is kept in its own
 * node below the user preferences node of this package.
 */
public class AppContext {
	public static final String loadedKey = "loaded";
	public static final String timerEnabledKey = "timerEnabled";
	public static final String timerMinutesKey = "timerMinutes";
	public static final boolean defaultLoaded = false;
	public static final boolean defaultTimerEnabled = true;
	public static final int defaultTimerMinutes = 10;

	private static AppContext instance;

	private Preferences prefs;

	public static synchronized AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	/**
	 * Folder that holds the application's data files.
	 */
	public static String getDataDirectory() {
		// Resolves to a .jbuddy folder inside the directory named by the user.home system
		// property; the folder is not created here.
		return new File(System.getProperty("user.home"), ".jbuddy").getPath();
	}

	protected AppContext() {
		prefs = Preferences.userNodeForPackage(AppContext.class);
	}

	/**
	 * Reads the stored settings again from the backing store.
	 */
	public void load() {
		try {
			prefs.sync();
		} catch (BackingStoreException e) {
			// A failed sync is only printed; the values already in memory stay in use.
			e.printStackTrace();
		}
	}

	public boolean isLoaded() {
		return prefs.getBoolean(loadedKey, defaultLoaded);
	}

	public void setLoaded(boolean loaded) {
		// Writes only on a change, so repeating a value fires no change event; setting the default
		// while no value is stored leaves the key absent.
		if (loaded != isLoaded()) {
			prefs.putBoolean(loadedKey, loaded);
		}
	}

	public boolean isTimerEnabled() {
		return prefs.getBoolean(timerEnabledKey, defaultTimerEnabled);
	}

	public void setTimerEnabled(boolean enabled) {
		if (enabled != isTimerEnabled()) {
			prefs.putBoolean(timerEnabledKey, enabled);
		}
	}

	public int getTimerMinutes() {
		return prefs.getInt(timerMinutesKey, defaultTimerMinutes);
	}

	public void setTimerMinutes(int minutes) {
		if (minutes != getTimerMinutes()) {
			prefs.putInt(timerMinutesKey, minutes);
		}
	}

	public Preferences2 getPreferences() {
		// Wraps the package node itself, so its enabled flag sits beside the keys above rather
		// than in a child node.
		return new Preferences2(prefs);
	}

	public Settings getFrameSettings() {
		return new Settings(prefs.node("frame"));
	}

	public AppearanceSettings getAppearance() {
		// The look and feel is read from the separate lookAndFeel node, not from the appearance
		// node.
		return new AppearanceSettings(prefs.node("appearance"), getLookAndFeelPreferences());
	}

	public AppearanceSettings getAppearanceSettings() {
		return getAppearance();
	}

	public LookAndFeelPreferences getLookAndFeelPreferences() {
		return new LookAndFeelPreferences(prefs.node("lookAndFeel"));
	}

	public LoginSettings getLoginSettings() {
		return new LoginSettings(prefs.node("login"));
	}

	public ServiceSettings getService() {
		return new ServiceSettings(prefs.node("service"));
	}

	public Preferences2 getSession() {
		return new Preferences2(prefs.node("session"));
	}

	public WindowSettings getWindowSettings() {
		return new WindowSettings(prefs.node("window"));
	}

	public HeaderSettings getHeaderSettings() {
		return new HeaderSettings(prefs.node("header"));
	}

	public FontSettings getFontSettings() {
		return new FontSettings(prefs.node("font"));
	}

	public PanelSettings getPanelSettings() {
		return getPanels();
	}

	public PanelSettings getPanels() {
		return new PanelSettings(prefs.node("panels"));
	}

	public NodeKey getDefaultKey() {
		return new NodeKey("default");
	}

	public Preferences2 getCommandSettings() {
		return new Preferences2(prefs.node("commands"));
	}

	public ObjectSettings getObjectSettings() {
		return new ObjectSettings(prefs.node("objects"));
	}
}
