package com.bravirel.jbuddy.ui;

import java.applet.Applet;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.util.prefs.Preferences;

import com.bravirel.jbuddy.settings.AppContext;

/**
 * A sound of the messenger: an event it is played on, whether it is played
 * (secondary), whether a sound file of the user's own is played (enabled) and
 * that file's path. Kept in the entry's node of the application settings.
 */
public class PathEntry implements Cloneable {
	static final String secondaryKey = "secondary";
	static final String pathKey = "path";

	private final String id;
	private final String name;
	private boolean enabled;
	private boolean secondary;
	private String path = "";
	private SoundClip clip;
	private String clipPath;

	PathEntry(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isSecondary() {
		return secondary;
	}

	public void setSecondary(boolean secondary) {
		this.secondary = secondary;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	private Preferences node() {
		return AppContext.getInstance().getPreferences().forEntry(id).getNode();
	}

	/** Reads the entry from its settings node. */
	public void load() {
		Preferences node = node();
		enabled = AppContext.getInstance().getPreferences().forEntry(id).isEnabled();
		secondary = node.getBoolean(secondaryKey, false);
		path = node.get(pathKey, "");
	}

	/** Writes the entry to its settings node. */
	public void save() {
		AppContext.getInstance().getPreferences().forEntry(id).setEnabled(enabled);
		Preferences node = node();
		node.putBoolean(secondaryKey, secondary);
		node.put(pathKey, path);
	}

	/** Plays the sound: the user's file if one is chosen, else the system beep. */
	public synchronized void run() {
		if (!enabled || path.length() == 0) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		try {
			if (clip == null || !path.equals(clipPath)) {
				clip = new SoundClip(Applet.newAudioClip(new File(path).toURI().toURL()));
				clipPath = path;
			}
			clip.clip.play();
			clip.lastPlayTime = System.currentTimeMillis();
		} catch (MalformedURLException e) {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	public Object clone() {
		try {
			PathEntry copy = (PathEntry) super.clone();
			copy.clip = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public String toString() {
		return name;
	}
}
