package com.bravirel.utils;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

/**
 * The event that transfer and connection listeners are handed: its source and
 * the values put under keys (an error under its key, for instance).
 */
public class Bundle extends EventObject {

	private final Map values = new HashMap();

	public Bundle(Object source) {
		super(source);
	}

	public void put(Object key, Object value) {
		values.put(key, value);
	}

	public Object get(Object key) {
		return values.get(key);
	}
}
