package com.bravirel.tree.ui;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * The text and the icon file that the user gave an item of the tree.
 */
public class IconSource {
	private String text;
	private String iconPath;
	private Image image;
	private String imagePath;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	/** @return the image of the icon file, read when the path changed; null when there is none */
	public synchronized Image getImage() {
		if (iconPath == null) {
			return null;
		}
		if (!iconPath.equals(imagePath)) {
			imagePath = iconPath;
			try {
				image = ImageIO.read(new File(iconPath));
			} catch (IOException e) {
				image = null;
			}
		}
		return image;
	}
}
