/*
 * Lazily created singleton parser; the synchronized getInstance keeps concurrent first calls from
 * creating two instances.
 */
package com.bravirel.jbuddy.html;

public class SimpleParser extends AbstractTextParser {

	private static SimpleParser instance;

	public static synchronized SimpleParser getInstance() {
		return instance == null ? (instance = new SimpleParser())
				: instance;
	}

	private SimpleParser() {
	}
}
