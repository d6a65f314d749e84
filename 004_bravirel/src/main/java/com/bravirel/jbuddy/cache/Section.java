package com.bravirel.jbuddy.cache;

import com.bravirel.jbuddy.history.HistoryEntry;
import com.bravirel.jbuddy.history.MatchRange;

/**
 * A search hit of the chat-history viewer: the entry found, the log it was
 * found in (its owner) and the ranges of its text that matched.
 */
public class Section {
	private final Object owner;
	private final HistoryEntry record;
	private final MatchRange[] detail;

	public Section(Object owner, HistoryEntry record, MatchRange[] detail) {
		this.owner = owner;
		this.record = record;
		this.detail = detail;
	}

	public Object getOwner() {
		return owner;
	}

	public HistoryEntry getRecord() {
		return record;
	}

	public MatchRange[] getDetail() {
		return detail;
	}
}
