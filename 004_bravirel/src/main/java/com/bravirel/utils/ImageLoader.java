package com.bravirel.utils;

import java.awt.Image;

/**
 * Loads the image of a resource entry from its icon path.
 */
public interface ImageLoader {
	Image getImage(String path);
}
