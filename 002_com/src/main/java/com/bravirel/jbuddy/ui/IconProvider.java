package com.bravirel.jbuddy.ui;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The messenger's own images: the program's image, and an icon for each kind
 * of buddy-tree entry in each state. The art is missing: blank placeholders
 * stand in, one for each kind and state.
 */
class IconProvider {
	private static Image appImage;
	private static final Map icons = new HashMap();

	static synchronized void initialize() {
		if (appImage == null) {
			appImage = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		}
	}

	static synchronized Image getAppImage() {
		initialize();
		return appImage;
	}

	/** @return the icon of a kind of entry (account, group, user, entry) in a state */
	static synchronized Icon getIcon(String kind, String state) {
		String key = kind + "." + state;
		Icon icon = (Icon) icons.get(key);
		if (icon == null) {
			icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), key);
			icons.put(key, icon);
		}
		return icon;
	}
}
