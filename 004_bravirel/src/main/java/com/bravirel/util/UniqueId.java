package com.bravirel.util;

import java.util.UUID;

/**
 * A randomly made identifier, used for names of new settings nodes.
 */
public class UniqueId {
	private final UUID uuid;

	private UniqueId(UUID uuid) {
		this.uuid = uuid;
	}

	public static UniqueId create() {
		return new UniqueId(UUID.randomUUID());
	}

	public String toString() {
		return uuid.toString();
	}
}
