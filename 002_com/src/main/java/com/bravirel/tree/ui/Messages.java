package com.bravirel.tree.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the tree's dialogs, from the bundle "com.bravirel.tree.ui.messages";
 * a key with no text stands for itself.
 */
public class Messages {
	private static Messages instance;

	private ResourceBundle bundle;

	private Messages() {
		try {
			bundle = ResourceBundle.getBundle("com.bravirel.tree.ui.messages");
		} catch (MissingResourceException e) {
		}
	}

	public static synchronized Messages get() {
		if (instance == null) {
			instance = new Messages();
		}
		return instance;
	}

	public String getString(String key) {
		try {
			if (bundle != null) {
				return bundle.getString(key);
			}
		} catch (MissingResourceException e) {
		}
		return key;
	}
}
