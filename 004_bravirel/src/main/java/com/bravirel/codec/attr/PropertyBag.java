/*
 * Stores arbitrary key-value pairs in a HashMap, together with a settable level and the creation
 * time. Typed getters and putters box and unbox booleans and ints around the plain get and put.
 * The class also declares sixteen static monitor objects that it never locks on itself.
 */
package com.bravirel.codec.attr;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class PropertyBag {
	static final Object lockA = new Object();
	static final Object lockB = new Object();
	static final Object lockC = new Object();
	static final Object lockD = new Object();
	static final Object lockE = new Object();
	static final Object lockF = new Object();
	static final Object lockG = new Object();
	static final Object lockH = new Object();
	static final Object lockI = new Object();
	static final Object lockJ = new Object();
	static final Object lockK = new Object();
	static final Object lockL = new Object();
	static final Object lockM = new Object();
	static final Object lockN = new Object();
	static final Object lockO = new Object();
	static final Object lockP = new Object();

	private int level;
	// Milliseconds since the epoch, recorded once in the constructor.
	private long createdAt;
	private Map values;
	private static final String strings;

	// the string is stored masked and unmasked when the class loads
	static {
		char[] chars = "".toCharArray();
		int[] key = { 1, 15, 97, 70, 28 };
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= key[i % 5];
		}
		strings = new String(chars).intern();
	}

	PropertyBag() {
		values = new HashMap();
		createdAt = System.currentTimeMillis();
	}

	@Override
	public String toString() {
		return strings + values + "";
	}

	long getCreatedAt() {
		return createdAt;
	}

	int getLevel() {
		return level;
	}

	void setLevel(int level) {
		this.level = level;
	}

	boolean contains(Object key) {
		return values.containsKey(key);
	}

	public Object get(Object key) {
		return values.get(key);
	}

	boolean getBoolean(Object key) {
		// An absent key yields null and makes the unboxing throw NullPointerException; a value
		// that is not a Boolean throws ClassCastException. getInt behaves the same way for
		// Integer.
		return ( (Boolean) values.get(key) ).booleanValue();
	}

	int getInt(Object key) {
		return ( (Integer) values.get(key) ).intValue();
	}

	String getString(Object key) {
		// Returns null for a missing key; a value that is not a String throws ClassCastException.
		return (String) values.get(key);
	}

	void put(Object key, Object value) {

		// Putting a key that already exists replaces its earlier value.
		values.put(key, value);
	}

	void putBoolean(Object key, boolean value) {
		values.put(key, new Boolean(value));
	}

	void putInt(Object key, int value) {
		values.put(key, new Integer(value));
	}
}
