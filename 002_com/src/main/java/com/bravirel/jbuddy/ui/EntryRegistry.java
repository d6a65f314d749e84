package com.bravirel.jbuddy.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.bravirel.jbuddy.settings.AppContext;

/**
 * The messenger's sounds, one for each event that plays one: an account logs
 * in, a conversation opens. The preferences pane edits them; the events play
 * them while sounds are switched on.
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

	/** Plays the sound of an event, if sounds and the event's sound are on. */
	void play(String id) {
		if (!AppContext.getInstance().getPreferences().isEnabled()) {
			return;
		}
		for (Iterator it = entries.iterator(); it.hasNext();) {
			PathEntry entry = (PathEntry) it.next();
			if (entry.getId().equals(id)) {
				entry.load();
				if (entry.isSecondary()) {
					entry.run();
				}
			}
		}
	}
}
