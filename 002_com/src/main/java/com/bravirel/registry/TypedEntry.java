package com.bravirel.registry;

/** A registry entry of a buddy type, known by the type's id. */
public interface TypedEntry {
	int getTypeId();
}
