package com.bravirel.utils;

/**
 * Tells whether a class can be loaded, so that optional support is used only where present.
 */
public class Availability {

	private Availability() {
	}

	public static boolean isAvailable(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
}
