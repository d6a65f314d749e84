package com.bravirel.store;

/** Flow flag of the record store; <code>false</code> takes the plain path. */
public class StoreFlags {

	public static boolean active;
}
