package com.bravirel.jbuddy.config;

/**
 * Flow flags read across the library and the client. Each one keeps its
 * normal value (0 or <code>false</code>), which takes the plain path.
 */
public class Settings {

	public static int mode;

	public static boolean ENABLED;
	public static boolean enabled;
	public static boolean alternate;
	public static boolean alternateFlow;
	public static boolean flowFlag;
	public static boolean controlFlag;
	public static boolean storeFlag;
	public static boolean syncFlag;
	public static boolean scanFlag;
	public static boolean stateFlag;
	public static boolean guardFlag;
	public static boolean toggle;
	public static boolean toggled;
}
