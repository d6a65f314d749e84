/*
 * Wraps a single int status code. The constants name 1, 2 and 3, but the constructor takes any int
 * without checking it. toString appends the code to a string decoded at class load.
 */
package com.bravirel.codec.attr;

public class StatusCode {
	public static final int STATUS_OK = 1;
	public static final int STATUS_WARN = 2;
	public static final int STATUS_FAIL = 3;
	private int code;
	private static final String strings;

	// the string is stored masked and unmasked when the class loads
	static {
		char[] chars = "".toCharArray();
		int[] key = { 85, 59, 35, 64, 16 };
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= key[i % 5];
		}
		strings = new String(chars).intern();
	}

	StatusCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		return strings + code + "";
	}
}
