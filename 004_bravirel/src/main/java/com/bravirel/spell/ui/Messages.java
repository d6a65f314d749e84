/*
 * Loads the bundle once in a lazily made singleton and looks texts up in it, giving back the key
 * itself whenever the bundle or the key is missing.
 */
package com.bravirel.spell.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * The texts of the editor's dialogs, from the bundle "com.bravirel.spell.ui.messages";
 * a key with no text stands for itself.
 */
public class Messages {
	private static Messages instance;

	private ResourceBundle bundle;

	private Messages() {
		try {
			// When the bundle cannot be found the exception is dropped and bundle stays null, so
			// every lookup returns its key.
			bundle = ResourceBundle.getBundle("com.bravirel.spell.ui.messages");
		} catch (MissingResourceException e) {
		}
	}

	/**
	 * Synchronized so that concurrent first calls make a single instance.
	 */
	public static synchronized Messages getInstance() {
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

	public void configureLabel(JLabel label, String key) {
		label.setText(getString(key));
	}

	public void configureButton(AbstractButton button, String key) {
		button.setText(getString(key));
	}
}
