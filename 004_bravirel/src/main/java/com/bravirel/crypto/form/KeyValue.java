/*
 * Holds one string key and value and offers views of the value: an integer parse, a trimmed token
 * list, and a comparison with a fixed token. Its public static flag is read by FormBuilder too, so
 * setting it changes both classes.
 */
package com.bravirel.crypto.form;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class KeyValue {

	private String key;
	private String value;
	// non-zero switches the form methods onto their alternate paths
	public static int flag;

	private static final String encodedToken;

	static {
		final char[] src = "".toCharArray();
		for (int index=0; index < src.length; index++) {
			src[index] = (char) (src[index] ^ ((index % 5 == 0) ? 125 : ((index % 5 == 1) ? 30 : ((index % 5 == 2) ? 4 : ((index % 5 == 3) ? 110 : 86)))));
		}
		encodedToken = new String(src).intern();
	}
	
	public boolean isTokenValue() {
		// Returns false for a null value, since equals is called on the constant.
		return encodedToken.equals(value);
	}
	
	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}
	
	public String getValue() {
		return value;
	}
	
	/**
	 * A value that does not parse gives 0 instead of an exception.
	 */
	public int intValue() {
		int result = 0;
		try {
			result = Integer.parseInt(value); 
		} catch (NumberFormatException e) {
		}
		return result;
	}

	/**
	 * With the flag set, the loop stops at once and the list comes back empty.
	 */
	public List splitValues() {
		int flag = KeyValue.flag;
		List result = new LinkedList();
		for (StringTokenizer tokenizer = new StringTokenizer(value, ""); tokenizer.hasMoreTokens();) {
			if(flag != 0) {
				break;
			}
			result.add(tokenizer.nextToken().trim());
		}
		return result;
	}
	
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append(key);
		result.append("");
		result.append(value);
		return result.toString();
	}
}
