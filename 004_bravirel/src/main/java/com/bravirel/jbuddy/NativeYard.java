package com.bravirel.jbuddy;

/**
 * The view of an owner's entries that its commands drive: it shows and
 * selects an entry by the entry's identifier.
 */
public interface NativeYard {

	void select(String id);
}
