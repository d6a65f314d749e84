package com.bravirel.jbuddy.settings;

import java.awt.Rectangle;
import java.util.prefs.Preferences;

/**
 * Layout of the buddy list window: its bounds, view mode and columns.
 */
public class WindowSettings extends PreferenceStore {
	public static final String boundsKey = "bounds";
	public static final String modeKey = "mode";
	public static final String layoutKey = "layout";
	public static final String compactKey = "compact";
	public static final String showHeaderKey = "showHeader";
	public static final String showIconsKey = "showIcons";
	public static final String showStatusKey = "showStatus";
	public static final String showGroupsKey = "showGroups";
	public static final String showOfflineKey = "showOffline";
	public static final String columnsKey = "columns";
	public static final Rectangle defaultBounds = null;
	public static final String defaultMode = "";
	public static final String defaultLayout = "";
	public static final boolean defaultCompact = false;
	public static final boolean defaultShowHeader = true;
	public static final boolean defaultShowIcons = true;
	public static final boolean defaultShowStatus = true;
	public static final boolean defaultShowGroups = true;
	public static final boolean defaultShowOffline = true;

	public WindowSettings(Preferences prefs) {
		super(prefs);
	}
	public ColumnSettings getColumns() {
		return new ColumnSettings(prefs.node(columnsKey));
	}
	public Rectangle getBounds() {
		return getRectangle(boundsKey, defaultBounds);
	}
	public void setBounds(Rectangle bounds) {
		if (!bounds.equals(getBounds())) {
			setRectangle(boundsKey, bounds);
		}
	}
	public String getMode() {
		return prefs.get(modeKey, defaultMode);
	}
	public void setMode(String mode) {
		if (!mode.equals(getMode())) {
			prefs.put(modeKey, mode);
		}
	}
	public String getLayout() {
		return prefs.get(layoutKey, defaultLayout);
	}
	public void setLayout(String layout) {
		if (!layout.equals(getLayout())) {
			prefs.put(layoutKey, layout);
		}
	}
	public boolean isCompact() {
		return prefs.getBoolean(compactKey, defaultCompact);
	}
	public void setCompact(boolean compact) {
		if (compact != isCompact()) {
			prefs.putBoolean(compactKey, compact);
		}
	}
	public boolean isShowHeader() {
		return prefs.getBoolean(showHeaderKey, defaultShowHeader);
	}
	public void setShowHeader(boolean showHeader) {
		if (showHeader != isShowHeader()) {
			prefs.putBoolean(showHeaderKey, showHeader);
		}
	}
	public boolean isShowIcons() {
		return prefs.getBoolean(showIconsKey, defaultShowIcons);
	}
	public void setShowIcons(boolean showIcons) {
		if (showIcons != isShowIcons()) {
			prefs.putBoolean(showIconsKey, showIcons);
		}
	}
	public boolean isShowStatus() {
		return prefs.getBoolean(showStatusKey, defaultShowStatus);
	}
	public void setShowStatus(boolean showStatus) {
		if (showStatus != isShowStatus()) {
			prefs.putBoolean(showStatusKey, showStatus);
		}
	}
	public boolean isShowGroups() {
		return prefs.getBoolean(showGroupsKey, defaultShowGroups);
	}
	public void setShowGroups(boolean showGroups) {
		if (showGroups != isShowGroups()) {
			prefs.putBoolean(showGroupsKey, showGroups);
		}
	}
	public boolean isShowOffline() {
		return prefs.getBoolean(showOfflineKey, defaultShowOffline);
	}
	public void setShowOffline(boolean showOffline) {
		if (showOffline != isShowOffline()) {
			prefs.putBoolean(showOfflineKey, showOffline);
		}
	}
}
