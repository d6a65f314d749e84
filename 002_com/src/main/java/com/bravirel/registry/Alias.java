package com.bravirel.registry;

import java.util.HashMap;
import java.util.Map;

/**
 * Another name a registry entry is known by. Each name has one alias.
 */
public class Alias {
	private static final Map aliases = new HashMap();

	private final String name;

	private Alias(String name) {
		this.name = name;
	}

	/**
	 * @param create make the alias when there is none of that name yet
	 * @return the alias of that name, or null
	 */
	public static synchronized Alias lookup(String name, boolean create) {
		Alias alias = (Alias) aliases.get(name);
		if (alias == null && create) {
			alias = new Alias(name);
			aliases.put(name, alias);
		}
		return alias;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
