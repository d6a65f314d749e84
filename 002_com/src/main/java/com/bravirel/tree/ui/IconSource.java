package com.bravirel.tree.ui;

/**
 * The text and the icon file that the user gave an item of the tree.
 */
public class IconSource {
	private String text;
	private String iconPath;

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
}
