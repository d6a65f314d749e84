/*
 * Checks whether a system property read at run time is at least a required version, taking both
 * the property key and the default requirement from a table decoded once at class load.
 */
package com.bravirel.utils;

/**
 * <em>VersionCheck</em> compares the running Java version
 * against a required one.
 */
public class VersionCheck {

    private static final String[] strings;

    static {
        String tmp[] = new String[2];
        
        tmp[0] = decode("");
        tmp[1] = decode("");
        strings = tmp;
    }

    /**
     * Each char is XORed with one of five keys picked by its index mod 5, so index 7 uses the case
     * 2 key.
     */
    private static String decode(final String encoded)
    {
	final char[] chars = encoded.toCharArray();
	int i = 0;
	while (i < chars.length) {
	    int key;
	    switch (i % 5) {
	    case 0:
		key = 75;
		break;
	    case 1:
		key = 3;
		break;
	    case 2:
		key = 24;
		break;
	    case 3:
		key = 5;
		break;
	    default:
		key = 76;
		break;
	    }
	    chars[i] = (char) (chars[i] ^ key);
	    i++;
	}
	return new String(chars).intern();
    }

    public static boolean checkJavaVersion()
    {
	String requiredVersion = strings[0]; 
	return isVersionAtLeast(requiredVersion);
    }

    public static boolean isVersionAtLeast(String requiredVersion)
    {
	final String runtimeVersion =  System.getProperty(strings[1]);
	// The comparison is lexicographic: "1.8.0" against "1.6" gives true because '8' follows '6'; a
	// missing property yields null and throws NullPointerException.
	return (runtimeVersion.compareTo(requiredVersion) >= 0);
    }
}
