package com.bravirel.utils;

/**
 * Receives what a {@link TextTarget} finds in a piece of text: the plain text
 * between the links, and each link with its text.
 */
public abstract class EditAdapter {
	public abstract void applyText(String text);

	public abstract void insertPair(String url, String text);
}
