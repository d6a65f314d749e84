package com.bravirel.jbuddy.ui;

import com.bravirel.logging.ErrorCodes;
import com.bravirel.ui.TextPopupMenu;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Helpers of the messenger's user interface.
 */
public class BuddyUtils {

	/** Gives every text field the text popup menu, as native programs do. */
	public static void installEventListener() {
		TextPopupMenu.setGlobalListenerEnabled(true);
	}

	/** Reads a settings key; a blank name gives no key. */
	public static NodeKey parseKey(String name) {
		if (name == null || name.trim().length() == 0) {
			return null;
		}
		return new NodeKey(name.trim());
	}

	/** @return the key of the buddy type with the given id: the client mode's network */
	public static NodeKey findBuddyTypeById(int id) {
		return new NodeKey(ErrorCodes.describe(id));
	}

	/** Reads a buddy mode number; anything else is mode 0. */
	public static int parseMode(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Text as kept in the preferences store. */
	public static String encodeText(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decodeText(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
