package com.bravirel.app.ui.swing.popup.wizard;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;

/**
 * The texts of the search wizard, from the bundle
 * "com.bravirel.app.ui.swing.popup.wizard.messages"; a key with no text stands for itself.
 */
public class Messages {
	private static Messages instance;

	private ResourceBundle bundle;

	private Messages() {
		try {
			bundle = ResourceBundle.getBundle("com.bravirel.app.ui.swing.popup.wizard.messages");
		} catch (MissingResourceException e) {
		}
	}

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

	/** Gives the button the text of the key. */
	public void localize(AbstractButton button, String key) {
		button.setText(getString(key));
	}
}
