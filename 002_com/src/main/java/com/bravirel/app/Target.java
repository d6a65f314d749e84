package com.bravirel.app;

/** What an entry of a tree points at: its kind and its name. */
public class Target {
	private final String kind;
	private final String name;

	public Target(String kind, String name) {
		this.kind = kind;
		this.name = name;
	}

	public String getKind() {
		return kind;
	}

	public String getName() {
		return name;
	}
}
