/*
 * Stores a tree view's selection, filter and sort mode in a Preferences node and restores them.
 * loadState and saveState move all three values at once. While the settings are enabled, a
 * listener is registered on the controller, and onPropertyChange writes single changed properties.
 */
package com.bravirel.popup;

import java.beans.PropertyChangeEvent;
import java.util.prefs.Preferences;

public class TreeSettings {

	private TreeViewState controller;
	
	private Preferences    prefs;
	
	private boolean enabled;
	
	private boolean copyDefault;
	
	private SettingsListener listener = new SettingsListener(this, null);
	
	/**
	 * Fixed slots: 0 is the sort-mode key, 1 the selection key and 2 the filter key, as loadState
	 * and saveState use them.
	 */
	private static final String[] keys = new String[] {decode(""), decode(""), decode("")}; 
	
	/**
	 * XORs each character with one of five fixed values picked by its position modulo 5. For
	 * example, index 7 gives 7 % 5 = 2 and so the value 124. The result is interned so that the ==
	 * test in onPropertyChange can match it.
	 */
	private static String decode(String text) {
		
		char[] chars = text.toCharArray();
		
		for (int i = 0; i < chars.length; i++) {
			
			int key;
			
			switch (i % 5) {
				case 0:
					key = 48;
					break;
				case 1:
					key = 57;
					break;
				case 2:
					key = 124;
					break;
				case 3:
					key = 83;
					break;
				default:
					key = 125;
					break;
			}
			
			chars[i] = (char) (chars[i] ^ key);
		}
		
		return new String(chars).intern();
	}
	
	public TreeSettings(TreeViewState controller, Preferences prefs) {
	
		this.controller = controller;
		this.prefs      = prefs;
	}
	
	public TreeViewState getController() {
		return controller;
	}
	
	public Preferences getPrefs() {
		return prefs;
	}
	
	/** @return whether a drag copies the entries rather than moving them */
	public boolean isCopyDefault() {
		return copyDefault;
	}
	
	public void setCopyDefault(boolean copyDefault) {
		this.copyDefault = copyDefault;
	}
	
	public synchronized boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Enabling adds the listener to the controller and disabling removes it again.
	 */
	public synchronized void setEnabled(boolean enabled) {
		
		this.enabled = enabled;
		
		if (enabled) {
			
			controller.addListener(listener);
		}
		else {

			controller.removeListener(listener);
		}
	}
	
	public void loadState() {
		
		// A missing entry falls back to an empty string.
		controller.setSelection(prefs.get(keys[1], ""));
		controller.setFilter(prefs.get(keys[2], ""));
		
		loadMode();
	}
	
	public void saveState() {

		prefs.put(keys[1], controller.getSelection());
		prefs.put(keys[2], controller.getFilter());
	
		saveMode();
	}
	
	protected void loadMode() {
		
		SortMode mode = null;
		
		String  value = prefs.get(keys[0], null);
		
		if (value != null) {

			mode = SortMode.parse(value);
		}

		// Covers both an absent entry and a stored value that SortMode.parse returns null for.
		if (mode == null) {

			mode = SortMode.DEFAULT;
		}
		
		controller.setSortMode(mode);
	}
	
	protected void saveMode() {
		
		prefs.put(keys[0], controller.getSortMode().toString());
	}
	
	protected void onPropertyChange(PropertyChangeEvent event) {
		
		String propertyChange = event.getPropertyName();

		Object newValue = event.getNewValue();
		
		// Identity comparison, which holds because the keys are interned.
		if (propertyChange == keys[0]) {
			
			saveMode();
		}
		else
		if (newValue instanceof String) {

			// Any other string value is stored under the event's own property name. Non-string
			// values are ignored.
			prefs.put(propertyChange, (String)newValue);
		}
	}
}
