package com.bravirel.jbuddy.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messenger's sounds, as the preferences pane lists and edits them: each
 * with its id, name, and whether and which file it plays.
 */
public class EntryRegistry {
	static final String ONLINE = "online";
	static final String MESSAGE = "message";

	private static EntryRegistry instance;

	private final List entries = new ArrayList();

	private EntryRegistry() {
		entries.add(new PathEntry(ONLINE, "Account online"));
		entries.add(new PathEntry(MESSAGE, "Conversation opened"));
	}

	public static synchronized EntryRegistry getInstance() {
		if (instance == null) {
			instance = new EntryRegistry();
		}
		return instance;
	}

	public List getEntries() {
		return Collections.unmodifiableList(entries);
	}
}
