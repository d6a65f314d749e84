package com.bravirel.jbuddy.settings;

import java.util.prefs.Preferences;

/**
 * What happens for an entry: notice, sound, message or command.
 */
public class Profile extends PreferenceStore {
	public static final String enabledKey = "enabled";
	public static final String labelKey = "label";
	public static final String commandKey = "command";
	public static final String durationKey = "duration";
	public static final String soundKey = "sound";
	public static final String notifyKey = "notify";
	public static final String messageKey = "message";
	public static final boolean defaultEnabled = false;
	public static final String defaultLabel = "";
	public static final String defaultCommand = "";
	public static final int defaultDuration = 1080;
	public static final String defaultSound = "";
	public static final boolean defaultNotify = true;
	public static final String defaultMessage = "";

	public Profile(Preferences prefs) {
		super(prefs);
	}
	public boolean isEnabled() {
		return prefs.getBoolean(enabledKey, defaultEnabled);
	}
	public void setEnabled(boolean enabled) {
		if (enabled != isEnabled()) {
			prefs.putBoolean(enabledKey, enabled);
		}
	}
	public String getLabel() {
		return prefs.get(labelKey, defaultLabel);
	}
	public void setLabel(String label) {
		if (!label.equals(getLabel())) {
			prefs.put(labelKey, label);
		}
	}
	public String getCommand() {
		return prefs.get(commandKey, defaultCommand);
	}
	public void setCommand(String command) {
		if (!command.equals(getCommand())) {
			prefs.put(commandKey, command);
		}
	}
	public int getDuration() {
		return prefs.getInt(durationKey, defaultDuration);
	}
	public void setDuration(int duration) {
		if (duration != getDuration()) {
			prefs.putInt(durationKey, duration);
		}
	}
	public String getSound() {
		return prefs.get(soundKey, defaultSound);
	}
	public void setSound(String sound) {
		if (!sound.equals(getSound())) {
			prefs.put(soundKey, sound);
		}
	}
	public boolean isNotify() {
		return prefs.getBoolean(notifyKey, defaultNotify);
	}
	public void setNotify(boolean notify) {
		if (notify != isNotify()) {
			prefs.putBoolean(notifyKey, notify);
		}
	}
	public String getMessage() {
		return prefs.get(messageKey, defaultMessage);
	}
	public void setMessage(String message) {
		if (!message.equals(getMessage())) {
			prefs.put(messageKey, message);
		}
	}
}
