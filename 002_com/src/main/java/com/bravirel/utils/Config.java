package com.bravirel.utils;

/**
 * Flow flag of the listener proxy; <code>false</code> takes the plain path.
 */
public class Config {

	public static boolean unchecked;
}
