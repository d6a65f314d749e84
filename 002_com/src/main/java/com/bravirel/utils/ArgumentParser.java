/*
 * Turns key=value command-line arguments into Properties, also accepting pairs split into two or
 * three arguments by spaces around the equals sign, and can copy the resulting pairs into JVM
 * system properties.
 */
package com.bravirel.utils;

import java.util.Enumeration;
import java.util.Properties;

public class ArgumentParser {
	
	public static void setSystemProperties(String[] args) {
		Properties props = parseArgs(args);
		Enumeration e = props.propertyNames();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			System.setProperty(key, props.getProperty(key));
		}
	}
	
	public static Properties parseArgs(String[] args) {
		
		Properties props = new Properties();
		
		if (args == null)
			return props;
		
		// A null element makes trim throw, which ends parsing silently but keeps the pairs already
		// read.
		try {
			for (int i = 0; i < args.length; i++) {
				
				String cur = args[i].trim();
				
				int k = -1;
				
				// Three-argument form, e.g. {"a", "=", "b"} gives a=b, and i++ skips the value; an
				// = at either end of the array is ignored.
				if (cur.equals("=")) {
					if (i > 0 && i < args.length - 1) {
						props.put(args[i-1].trim(), args[i+1].trim());
						i++;
					}
				} else if (cur.endsWith("=")) {
					if (i < args.length - 1) {
						props.put(
								cur.substring(0, cur.length() - 1),
								args[i+1].trim()
						);
						i++;
					}
				} else if (cur.startsWith("=")) {
					if (i > 0) {
						props.put(
								args[i-1].trim(),
								args[i].substring(1).trim()
						);
					}
				} else if ((k = cur.indexOf("=")) > -1) {
					props.put(
							cur.substring(0, k),
							cur.substring(k+1, cur.length())
					);
				}
			}
		} catch (IndexOutOfBoundsException ioob) {
		} catch (NullPointerException npe) {}
		
		return props;
	}
}
