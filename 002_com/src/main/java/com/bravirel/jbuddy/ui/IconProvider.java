package com.bravirel.jbuddy.ui;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * The messenger's own images. The art is missing: a blank placeholder stands in.
 */
class IconProvider {
	private static Image appImage;

	static synchronized void initialize() {
		if (appImage == null) {
			appImage = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		}
	}

	static synchronized Image getAppImage() {
		initialize();
		return appImage;
	}
}
