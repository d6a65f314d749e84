package com.bravirel.jbuddy;

/**
 * A contact on a buddy list.
 */
public interface IBuddy {

	String getName();

	String getAlias();

	String getGroup();
}
