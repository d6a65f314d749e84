package com.bravirel.spell.ui;

import java.awt.Image;
import java.awt.image.BufferedImage;

import com.bravirel.core.service.Namespace;
import com.bravirel.jbuddy.ui.OptionsPanel;

/**
 * The page of a book of the chat history as the buddy tree's scopes name it,
 * with its picture. The art is missing: the picture is a blank placeholder.
 */
public class Resource extends BookPage {
	private static final Image image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);

	public Resource(Namespace book) {
		super(book);
	}

	/** @return the page of the history's book with the given name */
	public static Resource forName(String name) {
		return new Resource(OptionsPanel.getInstance().getHistory().findBook(name));
	}

	public Image getImage() {
		return image;
	}
}
